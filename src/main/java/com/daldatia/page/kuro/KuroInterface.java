/*
 * Declares the karaoke screen contract, bound to KuroModelImpl and KuroPresenterImpl: the model
 * builds a Completable task, and the presenter's execute runs it.
 */
package com.daldatia.page.kuro;

import io.reactivex.Completable;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

@MvpBinding(model = KuroModelImpl.class,
	presenter = KuroPresenterImpl.class)
interface KuroInterface extends MvpInterface {
	
	interface KuroView2 extends MvpInterface.MvpView {
	}
	
	interface KuroModel extends MvpInterface.MvpPresenter {
		Completable createTask();
	}
	
	interface KuroPresenter extends MvpInterface.MvpAttacher<KuroInterface.KuroModel, KuroInterface.KuroView2> {
		void execute();
	}
}
