/*
 * Starts the model's apply task, discarding the record it emits, and calls the view's
 * onApplyComplete when the observer's onDone fires.
 */
package com.daldatia.page.kuro.karaoke.excerpt.playback;

import com.daldatia.base.MvpPresenterImpl;

import check.RecordData;

final class PlaybackPresenterImpl
	extends PlaybackInterface.PlaybackPresenter {

	public PlaybackPresenterImpl() {}

	@Override
	public void applyRecord (RecordData record) {
		subscribe(getModel().buildApplyTask(record).ignoreElement(),
			new MvpPresenterImpl.EmptyObserver() {
				@Override
				public void onDone () {
					PlaybackPresenterImpl.this.getView().onApplyComplete();
				}
			});
	}
}
