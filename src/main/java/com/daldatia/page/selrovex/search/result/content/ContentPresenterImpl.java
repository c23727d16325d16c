/*
 * Connects the results page to its model. loadResults subscribes to queryResults and forwards
 * either the list or an error to the view. The two song callbacks cast the model to
 * ContentModelImpl and use its sectionLoader to cancel or start a song load. Those callbacks
 * therefore need the model to be that class and its sectionLoader to be set.
 */
package com.daldatia.page.selrovex.search.result.content;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.SongVersion;

import java.util.List;

import song.SongDownloadProxy;

class ContentPresenterImpl extends ContentInterface.ContentPresenter {

    public ContentPresenterImpl() {}

    @Override
    public void onSongLoaded(SongVersion version) {
        ((ContentModelImpl) getModel()).sectionLoader.cancelDownload(version);
    }

    @Override
    public void onSongLoadedWithCode(int code, SongVersion song) {
        // Starts the load for this code and song, and lets SongDownloadProxy build the observer
        // that reports to the view.
        subscribe(((ContentModelImpl) getModel()).sectionLoader.loadSong(code, song),
                SongDownloadProxy.createSongListPresenter(code, song, getView()));
    }

    @Override
    public void loadResults(int liveType, String keyword) {
        subscribe(getModel().queryResults(liveType, keyword), new MvpPresenterImpl.SimpleObserver<List<Object>>() {
            @Override
            public void onValue(List<Object> result) {
                getView().showResults(result);
            }

            @Override
            public void onFailure(int code, String message) {
                // The failure code and message are dropped, so the view gets only the empty state.
                getView().showError();
            }
        });
    }
}
