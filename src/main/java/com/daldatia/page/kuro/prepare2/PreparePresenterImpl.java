/*
 * Implements the preparation presenter: each load method subscribes to the matching model
 * Observable through the base class's subscribe, and passes every emitted SongVersion to the
 * matching view method.
 */
package com.daldatia.page.kuro.prepare2;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.SongVersion;

class PreparePresenterImpl extends PrepareInterface.PreparePresenter {

    public PreparePresenterImpl() {}

    @Override
    public void loadOriginalVersion(SongVersion songVersion) {
        subscribe(getModel().fetchOriginalVersion(songVersion), new MvpPresenterImpl.SimpleObserver<SongVersion>() {
            @Override
            public void onValue(SongVersion songVersion) {
                getView().showOriginalVersion(songVersion);
            }
        });
    }

    @Override
    public void loadAccompanimentVersion(SongVersion songVersion) {
        subscribe(getModel().fetchAccompanimentVersion(songVersion), new MvpPresenterImpl.SimpleObserver<SongVersion>() {
            @Override
            public void onValue(SongVersion songVersion) {
                getView().showAccompanimentVersion(songVersion);
            }
        });
    }
}
