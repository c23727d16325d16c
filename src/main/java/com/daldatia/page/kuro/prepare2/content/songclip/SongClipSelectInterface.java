/*
 * Sets out how the song clip lyric screen's parts fit together: MvpBinding names SongClipLoader as
 * the model and SongClipSelectViewModel as the presenter. The presenter starts fetches and exposes
 * the lyric lines as LiveData. The model returns them as an Observable for a given song id and
 * resolution.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import io.reactivex.Observable;

import androidx.lifecycle.LiveData;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import java.util.List;

@MvpBinding(model = SongClipLoader.class, presenter = SongClipSelectViewModel.class)
public interface SongClipSelectInterface extends MvpInterface {

    interface SongClipView extends MvpInterface.MvpView {
    }

    interface SongClipPresenter extends MvpInterface.MvpAttacher<SongClipSelectInterface.SongClipModel, MvpInterface.MvpView> {
        LiveData<List<LyricLine>> getLyricLines();

        void fetchLyrics(String songId, int resolution);
    }

    interface SongClipModel extends MvpInterface.MvpPresenter {
        Observable<List<LyricLine>> fetchLyrics(String songId, int resolution);
    }
}
