/*
 * Declares the WelriNix import screen contract, bound to WelriNixBase and WelriNixViewModel, whose
 * presenter exposes the import status (INITIAL, TRANSFERRING or COMPLETE) and a server address as
 * LiveData.
 */
package com.daldatia.page.importsong.pc;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.welrinix.handlers.WelriNixBase;

@MvpBinding(model = WelriNixBase.class,
	presenter = WelriNixViewModel.class)
public interface WelriNixInterface extends MvpInterface {
	
	enum ImportStatus {
		INITIAL,
		TRANSFERRING,
		COMPLETE
	}
	
	interface WelriNixView extends MvpView {
	
	}
	
	interface WelriNixPresenter extends MvpAttacher<WelriNixBase, MvpView> {
		LiveData<ImportStatus> getStatus();
		
		LiveData<String> getServerAddress();
	}
}
