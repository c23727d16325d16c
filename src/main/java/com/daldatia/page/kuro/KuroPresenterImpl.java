/*
 * Runs the model's startup Completable on each execute call, subscribing through
 * subscribeCompletableQuietly without keeping a handle.
 */
package com.daldatia.page.kuro;

import com.daldatia.base.MvpPresenterImpl;

import app.audio3.ExtensionsKt;

class KuroPresenterImpl extends MvpPresenterImpl<KuroInterface.KuroModel, KuroInterface.KuroView2>
	implements KuroInterface.KuroPresenter {
	@Override
	public void execute() {
		
		ExtensionsKt.subscribeCompletableQuietly(this.getModel().createTask());
	}
}
