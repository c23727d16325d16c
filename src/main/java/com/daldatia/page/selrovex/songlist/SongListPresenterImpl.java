/*
 * Links the song list view to its model. A loaded page first updates the view's model and then the
 * list data. Song actions are subscribed on the model and reported back to the view, and song load
 * events are forwarded to the song cache.
 */
package com.daldatia.page.selrovex.songlist;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.BaseResponse2;
import app.chorus.MySongRecordList;
import app.chorus.Response;
import app.chorus.SongTagList;
import app.chorus.SongVersion;

import song.SongDownloadProxy;

final class SongListPresenterImpl extends SongListInterface.SongListPresenter {

    public SongListPresenterImpl() {}

    @Override
    public void onDataLoaded(BaseResponse2 data) {
        BaseResponse2 response = data;
        // setModel runs first so the fragment's hasMoreSongs reflects this page; other response
        // types update the model but leave the list data unchanged.
        getView().setModel(response);
        if (response instanceof SongTagList) {
            getView().listController.setData(((SongTagList) response).mSongs);
        } else if (response instanceof MySongRecordList) {
            getView().listController.setData(((MySongRecordList) response).getList());
        }
    }


    @Override
    public void handleSongAction(SongVersion song, int pos) {
        subscribe(getModel().requestSongAction(song, pos), new MvpPresenterImpl.SimpleObserver() {
            @Override
            public void onValue(Object o) {
                Integer             result  = (Integer) o;
                // The model's integer result becomes the row position removed by the fragment.
                SongListPresenterImpl.this.getView().onSongActionDone(song, result);
            }
        });
    }

    @Override
    public void onSongLoaded(SongVersion song) {
        ((SongListPresenter) getModel()).songCache.cancelDownload(song);
    }

    @Override
    public void onSongLoadedWithCode(int flags, SongVersion cached) {
        // The observer for the cached load comes from SongDownloadProxy and is built from the same
        // flags, song and view.
        subscribe(((SongListPresenter) getModel()).songCache.loadSong(flags, cached), SongDownloadProxy.createSongListPresenter(flags, cached, getView()));
    }
}
