/*
 * Presenter that fetches lyric lines through the model and publishes them on a LiveData that is
 * created on first use. A request counter makes sure only the most recent fetch publishes its
 * result, however the responses arrive.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import androidx.lifecycle.LiveData;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

final class SongClipSelectViewModel extends MvpPresenterImpl<SongClipSelectInterface.SongClipModel, MvpInterface.MvpView> implements SongClipSelectInterface.SongClipPresenter {

    /**
     * Created on first access through the factory; getLyricLines and every fetch result share this
     * one instance.
     */
    public final Lazy lyricLines$delegate = LazyKt.lazy(MutableLiveDataFactory.INSTANCE);

    /**
     * Number of the latest fetch, raised on each call to fetchLyrics.
     */
    private int lyricsRequest;

    public SongClipSelectViewModel() {
    }

    @Override
    public LiveData<List<LyricLine>> getLyricLines() {
        return (LiveData) this.lyricLines$delegate.getValue();
    }

    @Override
    public void fetchLyrics(String songId, int resolution) {
        // Each call adds a new subscription; results from an earlier call are ignored once a
        // newer call has been made.
        final int request = ++this.lyricsRequest;
        subscribe(getModel().fetchLyrics(songId, resolution), new SimpleObserver() {
            @Override
            public void onValue(Object t) {
                // If fetch 1 answers after fetch 2 has started, its request value 1 differs from
                // lyricsRequest 2, so it is dropped.
                if (request != lyricsRequest) {
                    return;
                }
                List list = (List) t;
                Intrinsics.checkNotNullParameter(list, "t");
                // Hands the list to observeLiveData together with the shared holder, so observers
                // of getLyricLines see it.
                observeLiveData((LiveData) lyricLines$delegate.getValue(), list);
            }
        });
    }

}
