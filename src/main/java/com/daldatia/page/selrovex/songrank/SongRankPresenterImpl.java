/*
 * Wires the model to the view: loadSongRank subscribes to the model's observable and pushes each
 * emitted SongInfo to the view.
 */
package com.daldatia.page.selrovex.songrank;

import io.reactivex.Observable;

import app.data.SongInfo;

final class SongRankPresenterImpl extends SongRankInterface.SongRankPresenter
{
    public SongRankPresenterImpl()
    {
    }

    @Override
    public void loadSongRank(String songId)
    {
        SongRankInterface.SongRankModel model = getModel();
        Observable<? extends SongInfo> obs = model.fetchSongRank(songId);
        subscribe(obs, new SimpleObserver()
        {
            @Override
            public void onValue(Object o)
            {
                // The observer callback receives an untyped value, so it is cast back to SongInfo
                // here.
                SongInfo songInfo = (SongInfo) o;
                getView().showSongRank(songInfo);
            }
        });
    }
}
