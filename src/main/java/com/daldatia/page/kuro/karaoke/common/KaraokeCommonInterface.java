/*
 * Extends the common song contracts for the karaoke screen. MvpBinding names PitchScoreBase as the
 * model and KaraokeCommonPresenterImpl as the presenter. The model adds Observables for song
 * loading, score data and permission checks, and the view adds show methods for permission,
 * download index, score, song and result. The presenter declares the matching loaders and also
 * receives broadcasts as a BroadcastCallback.
 */
package com.daldatia.page.kuro.karaoke.common;

import io.reactivex.Observable;

import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.base.MvpBinding;

import adapter.BroadcastCallback;

import app.audio3.ExtensionsKt;

import app.chorus.KSongInfo;
import app.chorus.SongVersion;

import app.data.PlayerSongInfo;

import check.RecordData;

import song.SongDetailView;
import song.SongPresenter;

@MvpBinding(model = PitchScoreBase.class, presenter = KaraokeCommonPresenterImpl.class)
public interface KaraokeCommonInterface extends CommonInterface {

    abstract class KaraokeModel extends AbstractSongPlayer {

        /**
         * KaraokeCommonPresenterImpl passes its one-element currentSong array as pendingSong, and
         * its broadcast handler later reads index 0 of that array.
         */
        public abstract Observable<KSongInfo> requestSongLoad(SongVersion song, boolean fullSong, boolean open, KSongInfo[] pendingSong);

        public abstract Observable<LyricScoreState> requestScoreData(PlayerSongInfo lyric, int side);

        /**
         * The emitted code decides the outcome: 0 shows the song as permitted, and any other value
         * shows an error.
         */
        public abstract Observable<Integer> requestPermission(KSongInfo song);
    }

    abstract class KaraokeView<P extends KaraokeCommonPresenter<?, ?>> extends KaraokeBaseFragment<P> implements SongDetailView {

        public abstract void showPermitted(KSongInfo song, int position);

        public abstract void showSongIndex(int index);

        public abstract void showScore(ScoreData score);

        public abstract void showSong(KSongInfo songInfo);

        public abstract void showScoreSegment(LyricScoreState segment);

        public abstract void showResult(RecordData data);
    }

    /**
     * canRecord, seekTo and loadSong below delegate to the model in the same way as
     * CommonPresenterImpl.
     */
    abstract class KaraokeCommonPresenter<M extends KaraokeModel, V extends KaraokeView> extends CommonPresenterImpl<M, V> implements BroadcastCallback, SongPresenter<M, V> {

        public abstract void loadSong(SongVersion song, boolean fullSong);

        public abstract void loadScoreData(PlayerSongInfo lyric, int side);

        public abstract void checkSongPermission(KSongInfo song, int position);

        @Override
        public boolean canRecord() {
            return getModel().isRecording();
        }

        @Override
        public void seekTo(long course, boolean ready) {
            ExtensionsKt.subscribeCompletableQuietly(getModel().seekTo(course, ready));
        }

        @Override
        public void loadSong(long id) {
            subscribeCompletable(getModel().loadSongData(id));
        }
    }
}
