/*
 * Declares the view, model and presenter contracts for the YouTube karaoke screen. Each one
 * extends the matching normal karaoke class and adds only calls for the video player. Control runs
 * from the view's startPlayback request through the presenter to the model's loadVideo, and back
 * from the presenter to the view's setFullscreenOrientation.
 */
package com.daldatia.page.kuro.karaoke.youtube.karaoke2;

import io.reactivex.Flowable;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.kuro.karaoke.common.KaraokeCommonInterface;
import com.daldatia.widget.youtube.YouTubePlayerView;

import app.data.PlayerSongInfo;

@MvpBinding(model = com.daldatia.page.kuro.karaoke.youtube.karaoke2.YouTubeKaraokeFragment.class, presenter = com.daldatia.page.kuro.karaoke.youtube.karaoke2.KaraokePresenterImpl.class)
interface KaraokeInterface extends KaraokeCommonInterface {
    /**
     * Calls that the presenter makes on the fragment: orientation changes, song lock, the give-up
     * prompt, and stopping.
     */
    abstract class KaraokeView<P extends KaraokePresenter<?, ?>> extends com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment<P> {
        abstract void setFullscreenOrientation(boolean landscape);
        abstract void setSongLocked(boolean locked);
        abstract void showGiveUpDialog(int position, String error);
        abstract void stopSong();
    }

    /**
     * Video operations on the player: loading a range, play, pause, seek and showing controls,
     * plus a Flowable stream of player states that the presenter subscribes to.
     */
    abstract class KaraokeModel extends com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeModelImpl {
        abstract void loadVideo(final YouTubePlayerView youTubePlayerView, final PlayerSongInfo playerSongInfo, final int beginTime, final int endTime);

        abstract Flowable<Object> observePlayerState();

        public abstract boolean isPlaying2();

        public abstract void playVideo();

        public abstract void pauseVideo();
        public abstract void seekVideo(long trackVerseId);
        abstract void showControls();
    }

    /**
     * Calls that the fragment makes on the presenter: start the player on a view and time range,
     * request full screen, and react to playback stopping.
     */
    abstract class KaraokePresenter<M extends KaraokeModel, V extends KaraokeView> extends com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokePresenterImpl<M, V> {
        public abstract void startPlayback(final YouTubePlayerView youTubePlayerView, final PlayerSongInfo playerSongInfo, final int beginTime, final int endTime);
        public abstract void requestFullscreen(boolean landscape);
        public abstract void onPlaybackStopped();
    }
}
