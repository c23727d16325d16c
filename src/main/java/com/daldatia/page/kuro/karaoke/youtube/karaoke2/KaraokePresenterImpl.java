/*
 * Presenter for the YouTube karaoke screen. It sends user actions such as pause, play, seek and
 * restart to the video model. Player-state events come back through onPlayerStateChanged, which
 * then calls the superclass pause/start so the base karaoke logic follows the video. It subscribes
 * to the model's state stream in onAttach2, and onDestroy2 cancels the request whose URL is stored
 * in pendingUrl.
 */
package com.daldatia.page.kuro.karaoke.youtube.karaoke2;

import com.daldatia.widget.youtube.YouTubePlayerView;

import app.audio3.ExtensionsKt;
import app.audio3.Logger2;
import app.audio3.Utils;
import app.data.PlayerSongInfo;

public class KaraokePresenterImpl<M extends KaraokeInterface.KaraokeModel, V extends KaraokeInterface.KaraokeView> extends KaraokeInterface.KaraokePresenter<M, V> {
    /**
     * If set, onDestroy2 cancels this request and then clears the field.
     */
    public String pendingUrl;

    @Override
    public void pausePlayback() {
        // The overrides act on the video. The base pause and start run only through the super
        // calls below, in response to player events.
        this.getModel().pauseVideo();
    }

    @Override
    public void startRecording() {
        this.getModel().playVideo();
    }

    @Override
    public void restart(final boolean toDefault) {
        // The argument is ignored; the base restart always receives false.
        super.restart(false);
    }

    @Override
    public void seekTo(final long timestamp, final boolean presentAsErrorMessage) {
        // The video seeks first. If the state is 4, the base presenter is paused, and then the
        // base seek runs with false regardless of presentAsErrorMessage. Errors from its
        // Completable are swallowed.
        this.getModel().seekVideo(timestamp);
        if (4 == this.state) {
            Logger2.logInfo(this.className3, "super.pause(): ");
            super.pausePlayback();
        }
        Logger2.logInfo(this.className3, "super.seekTo(" + timestamp + ", false)");

        ExtensionsKt.subscribeCompletableQuietly(this.getModel().seekTo(timestamp, false));
    }

    @Override
    public void onAttach2() {
        super.onAttach2();
        // The subscription is made on attach. ObserveEndAction runs when the state stream ends for
        // any reason.
        this.subscribe(this.getModel().observePlayerState().doFinally(new ObserveEndAction(this)), new KaraokeYoutubeObserver(this));
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        if (Utils.isNotNull(this.pendingUrl)) {
            this.cancelRequest(this.pendingUrl);
            this.pendingUrl = null;
        }
    }

    /**
     * For example, player state 2 or 3 with song state 4 pauses the base presenter, and player
     * state 1 with song state 5 or 3 starts it. All other pairs do nothing.
     */
    public void onPlayerStateChanged(final int playerState, final int songState) {
        switch (playerState) {
            default:
                break;
            case 2:
            case 3:
                if (4 == songState) {
                    Logger2.logInfo(this.className3, "super.pause(): ");
                    super.pausePlayback();
                    break;
                }
                break;
            case 1:
                if (5 == songState || 3 == songState) {
                    Logger2.logInfo(this.className3, "super.play(): ");
                    super.startRecording();
                }
                break;
        }
    }

    @Override
    public void restartIfStopped() {
        // In state 4, both the base presenter and the video are paused.
        if (4 == this.state) {
            super.pausePlayback();
            this.pausePlayback();
        }
    }

    @Override
    public void onRestarted() {
        super.onRestarted();
        // After the base restart, the video rewinds to 0 and plays again.
        this.getModel().seekVideo(0L);
        this.getModel().playVideo();
    }

    @Override
    public void loadSong(final long trackVerseId) {
        // While the video is playing, the presenter finishes instead of loading. Otherwise it
        // pauses the video and then loads the song data.
        if (this.getModel().isPlaying2()) {
            this.finish();
        } else {
            this.pausePlayback();
            this.subscribeCompletable(this.getModel().loadSongData(trackVerseId));
        }
    }

    @Override
    public void startPlayback(final YouTubePlayerView playerView, final PlayerSongInfo songParams, final int beginTime, final int endTime) {
        this.getModel().loadVideo(playerView, songParams, beginTime, endTime);
    }

    @Override
    public void requestFullscreen(final boolean fullscreen) {
        this.getView().setFullscreenOrientation(fullscreen);
    }

    @Override
    public void onPlaybackStopped() {
        this.getModel().showControls();
    }
}
