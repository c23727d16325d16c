/*
 * Links the fragment to the model. loadChorusPage subscribes to the model's list and sends values,
 * empty results, failures and completion to the view. The song callbacks reach the model's
 * SongDownloadProxy.
 */
package com.daldatia.page.selrovex.chorus.content;

import app.chorus.ChorusListResult;
import app.chorus.SongVersion;

import com.daldatia.base.MvpPresenterImpl;

import song.SongDownloadProxy;

class ContentPresenterImpl extends ContentInterface.ContentPresenter {
    public ContentPresenterImpl() {}

    @Override
    public void loadChorusPage(int index, int page, String searchWord, int pageSize, int lt) {
        // onValue goes to showChorusData, onEmpty to showEmpty, onFinish to finishRefresh, and
        // onFailure to showError, which gets only the message; the code is dropped.
        subscribe(getModel().loadChorusList(index, page, searchWord, pageSize, lt),
                new MvpPresenterImpl.ResponseObserver<ChorusListResult>() {
                    @Override
                    public void onFinish() {
                        getView().finishRefresh();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        getView().showError(message);
                    }

                    @Override
                    public void onValue(ChorusListResult response) {
                        getView().showChorusData(response);
                    }

                    public void onEmpty(String msg) {
                        getView().showEmpty();
                    }
                });
    }

    /**
     * Casts the model to ContentModelImpl to reach requestHelper, which is set only after
     * onResumed.
     */
    @Override
    public void onSongLoadedWithCode(int code, SongVersion songVersion) {
        subscribe(((ContentModelImpl) getModel()).requestHelper.loadSong(code, songVersion),
                SongDownloadProxy.createSongListPresenter(code, songVersion, getView()));
    }

    /**
     * Cancels the download for this version through the model's helper.
     */
    @Override
    public void onSongLoaded(SongVersion songVersion) {
        ((ContentModelImpl) getModel()).requestHelper.cancelDownload(songVersion);
    }
}
