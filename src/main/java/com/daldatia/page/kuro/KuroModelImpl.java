/*
 * Supplies the karaoke screen's startup task. It returns a Completable that deletes the file at
 * RecordUtils.getVocalMixPath(). Nothing runs until the Completable is subscribed, and then the
 * deletion runs on RxJava's computation scheduler.
 */
package com.daldatia.page.kuro;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import com.daldatia.base.BasePresenter2;

import app.audio3.FileUtils;
import app.audio3.RecordUtils;


public class KuroModelImpl extends BasePresenter2
	implements KuroInterface.KuroModel {
	@Override
	public Completable createTask() {
		Action task = new Action() {
			@Override
			public void run() {
				FileUtils.deleteFile(RecordUtils.getVocalMixPath());
			}
		};
		// Runs on the scheduler given by Schedulers.computation().
		return Completable.fromAction(task).subscribeOn(Schedulers.computation());
	}
}
