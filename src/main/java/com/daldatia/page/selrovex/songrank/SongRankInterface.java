/*
 * Declares the song-rank screen contract: the binding annotation names the model and presenter
 * classes to pair with the view. The view shows one SongInfo, the presenter loads it by song id,
 * and the model supplies it as an Observable.
 */
package com.daldatia.page.selrovex.songrank;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import io.reactivex.Observable;

import app.data.SongInfo;

@MvpBinding(model = SongRankModelImpl.class, presenter = SongRankPresenterImpl.class)
public interface SongRankInterface extends MvpInterface
{
    abstract class SongRankView extends MvpActivity<SongRankPresenter>
    {
        /**
         * Called by the presenter with each SongInfo the model emits.
         */
        public abstract void showSongRank(SongInfo songInfo);
    }

    abstract class SongRankPresenter extends MvpPresenterImpl<SongRankInterface.SongRankModel, SongRankInterface.SongRankView>
    {
        public abstract void loadSongRank(String songId);
    }

    abstract class SongRankModel extends BasePresenter2
    {
        /**
         * The wildcard return lets implementations emit any SongInfo subtype.
         */
        public abstract Observable<? extends SongInfo> fetchSongRank(String songId);
    }
}
