/*
 * Adapts a YouTube player view to the karaoke audio model. It loads a video with clip bounds,
 * forwards play, pause, seek and volume calls, and republishes player callbacks through a
 * processor the presenter observes: the ready marker, integer play states, and error codes as
 * strings. The position is sampled from the player and extrapolated with the system clock while
 * playing, and seeks and state callbacks reset that sample. onResumed creates the relay those
 * callbacks push into, so it must run before any of them.
 */
package com.daldatia.page.kuro.karaoke.youtube.karaoke2;

import android.webkit.WebView;

import app.audio2.AudioCallbacks;
import app.audio2.AudioControl;
import app.audio2.KaraokePlayer;

import com.daldatia.widget.youtube.YouTubePlayerView;

import java.util.concurrent.TimeUnit;

import app.data.PlayerSongInfo;
import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.functions.Action;
import app.audio3.Logger2;
import app.audio3.Utils;
import youtube.player.PlayerEventListener;
import youtube.player.PlayerReadyCallback;
import youtube.player.YouTubePlayer2;

public class YouTubeKaraokeFragment extends KaraokeInterface.KaraokeModel implements PlayerEventListener, PlayerReadyCallback, AudioControl {

    public YouTubePlayer2 playerView;
    public FlowableProcessor<Object> eventRelay;
    public int playState;
    /**
     * Clock time in milliseconds of the last position sample. A value of -1 means there is no
     * valid sample, so the next getCurrentPosition queries the player.
     */
    public long lastSampleMillis = -1;
    public long lastPosition;

    public YouTubeKaraokeFragment() {
        super();
    }

    @Override
    public void onPlayerReady(YouTubePlayer2 youTubePlayer) {
        eventRelay.onNext("YouTubePlayer_initialized");

        this.playerView = youTubePlayer;

        // The player is released when a song item exists and isYouTubeWithoutFlag is false;
        // playVideo repeats this check before play().
        if (!isPlaying2()) {
            playerView.release();
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();

        eventRelay = PublishProcessor.create();
    }

    @Override
    public void onDetachedCleanup() {
        super.onDetachedCleanup();

        if (playerView instanceof WebView) {
            ((WebView) playerView).destroy();
        }
        playerView = null;
    }

    @Override
    public int setVolume(float volume) {
        if (Utils.isNotNull(playerView)) {
            // Scaled by 50 and truncated by the cast: 1.0 becomes 50, 2.0 becomes 100, and 0.015
            // becomes 0. getVolume reverses this scale.
            playerView.setVolume((int) (100 * volume / 2));
        }
        return 0;
    }

    @Override
    public void onError(int error) {
        eventRelay.onNext(String.valueOf(error));
    }

    @Override
    public void onStateEvent(int playState) {
        lastSampleMillis = -1;
    }

    @Override
    public void loadVideo(YouTubePlayerView playerView, PlayerSongInfo recordInfo, int startPos, int endPos) {
        this.playerView = playerView;
        this.songItem = recordInfo;

        if (Utils.isNotNull(playerView)) {
            playerView.addListener(this);
            playerView.initialize(recordInfo.mYouTubeVideoId, this, startPos, endPos);
        }
    }

    @Override
    public boolean isPlaying2() {
        return null == songItem || songItem.isYouTubeWithoutFlag();
    }

    @Override
    public Flowable<Object> observePlayerState() {
        // hide() keeps subscribers from reaching the processor. When the subscription terminates
        // or is cancelled, a fresh PublishProcessor replaces the relay, so a later subscriber
        // never gets a finished one.
        return eventRelay.hide().doFinally(new Action() {
            @Override
            public void run() {
                eventRelay = PublishProcessor.create();
            }
        });
    }

    @Override
    public void pauseVideo() {
        // pauseVideo calls pause() and playVideo calls play(), as the player's names mean.
        playerView.pause();
    }

    @Override
    public void playVideo() {
        if (!isPlaying2()) {
            playerView.release();
        }
        playerView.play();
    }

    @Override
    public void seekVideo(long ms) {
        // Converts milliseconds to seconds for the player, so 90500 ms seeks to 90.5.
        playerView.seekTo(ms * 0.001f);
        lastSampleMillis = -1;
    }

    @Override
    public void showControls() {
        // The audio target is the bound KaraokePlayer's start time plus the video position: 2000
        // plus 15000 seeks the audio to 17000. With no player, the start counts as 0.
        long startTime = Utils.isNotNull(player) ? ((KaraokePlayer) player).getStartTime() : 0L;
        startTime += getCurrentPosition();
        if (Logger2.isLoggingEnabled()) {
            // Only reached when debug logging is on; reports 0 when no player is bound.
            Logger2.logDebug(className, "syncWithYoutubePlayer: " + startTime + ", " + (Utils.isNotNull(player) ? ((KaraokePlayer) player).getCurrentPosition() : 0L));
        }
        seekPlayer(startTime, true);
    }

    @Override
    public void bindPlayer(AudioCallbacks player) {
        super.bindPlayer(player);

        // The karaoke player takes this model as its active player only when isPlaying2 holds. The
        // argument must then be a KaraokePlayer, or the cast fails.
        if (isPlaying2()) {
            ((KaraokePlayer) player).setActivePlayer(this);
        }
    }

    @Override
    public void onVolumeChanged(int state) {
        playState = state;
        // The value is stored as playState, which getCurrentPosition reads, and published as an
        // Integer to the presenter's observer.
        eventRelay.onNext(state);
        lastSampleMillis = -1;
    }

    @Override
    public int getTuningMode() {
        return isPlaying2() ? 1 : 0;
    }

    @Override
    public long getCurrentPosition() {
        long lastPosition = 0;
        if (Utils.isNotNull(playerView)) {
            lastPosition = playerView.getCurrentTime();
            final long now = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            final boolean isPlaying = 1 == playState;
            // The player's reading is set aside only with playState 1 and a live sample. For
            // example, with 5000 sampled at clock 10000, a call at clock 10300 returns 5300
            // without resampling.
            if (isPlaying && 0 <= lastSampleMillis) {
                // While playing, extrapolate from the last sampled position
                final long delta = now - lastSampleMillis;
                return this.lastPosition + delta;
            } else {
                lastSampleMillis = now;
                this.lastPosition = lastPosition;

                return lastPosition;
            }
        }
        return lastPosition;
    }

    @Override
    public long getDuration() {
        return Utils.isNotNull(playerView) ? playerView.getDuration() : 0L;
    }

    @Override
    public float getVolume() {
        if (Utils.isNotNull(playerView)) {
            return playerView.getVolume() * 0.01f * 2;
        }
        return 0;
    }
}
