/*
 * Model side of YouTube playback. It owns the player view and forwards play, pause, stop, seek and
 * volume calls, shifting seeks by the record's clip start. Player callbacks are republished
 * through a processor that the presenter's observer consumes. The position is sampled from the
 * player and extrapolated with the system clock while playState is 1. onResumed creates the relay,
 * so it must precede any player callback.
 */
package com.daldatia.page.kuro.karaoke.youtube.playback;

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
import app.audio3.SongUtil;
import app.audio3.Utils;
import youtube.player.PlayerEventListener;
import youtube.player.PlayerReadyCallback;
import youtube.player.YouTubePlayer2;

public final class YouTubePlayerController extends PlaybackInterface.PlaybackController implements PlayerEventListener, PlayerReadyCallback, AudioControl {

    public YouTubePlayer2 playerView;
    public FlowableProcessor<Object> eventRelay;
    public int playState;
    /**
     * -1 marks no valid sample; getCurrentPosition then reads the player instead of extrapolating.
     */
    public long lastSampleMillis = -1;
    public long lastPosition;

    public YouTubePlayerController() {
        super();
    }

    @Override
    public void onPlayerReady(YouTubePlayer2 youTubePlayer) {
        eventRelay.onNext("YouTubePlayer_initialized");

        playerView = youTubePlayer;

        // Release happens when isSongUnavailable is false or the song carries the record flag;
        // startPlayback applies the same test before play().
        if (!isSongUnavailable() || (null != songItem && SongUtil.hasRecordFlag(songItem))) {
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

        playerView = null;
    }

    @Override
    public int setVolume(float volume) {
        if (Utils.isNotNull(playerView)) {
            // Scaled by 50 and truncated: 1.0 becomes 50, 2.0 becomes 100, and 0.015 becomes 0.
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
    public void initPlayer(YouTubePlayerView playerView, PlayerSongInfo recordInfo, int startPos, int endPos) {
        this.playerView = playerView;
        this.songItem = recordInfo;

        if (Utils.isNotNull(playerView)) {
            playerView.addListener(this);
            playerView.initialize(recordInfo.mYouTubeVideoId, this, startPos, endPos);
        }
    }

    public final boolean isSongUnavailable() {
        return null == songItem || songItem.isYouTubeWithoutFlag();
    }

    @Override
    public Flowable<Object> observePlayerEvents() {
        // hide() stops subscribers from reaching the processor. On completion or cancellation a
        // fresh relay is created, so later events go to the next subscriber.
        return eventRelay.hide().doFinally(new Action() {
            @Override
            public void run() {
                eventRelay = PublishProcessor.create();
            }
        });
    }

    @Override
    public void pausePlayer2() {
        // pausePlayer2 calls pause() and startPlayback calls play(), as the player's names mean.
        playerView.pause();
    }

    @Override
    public void startPlayback() {
        if (!isSongUnavailable() || (null != songItem && SongUtil.hasRecordFlag(songItem))) {
            playerView.release();
        }
        playerView.play();
    }

    @Override
    public void seekPlayer2(long ms, boolean seekAhead) {
        // Positions are relative to the clip: ms 10000 with a clip starting at 30000 seeks to 40.0
        // seconds. Without a clip the offset is 0.
        long startPosition = 0;
        if (Utils.isNotNull(recordInfo)) {
            if (recordInfo.hasClip() && Utils.isNotNull(recordInfo.clipInfo)) {
                startPosition = recordInfo.clipInfo.getClipStart();
            }
        }
        playerView.seekTo((ms + startPosition) * 0.001f);
        lastSampleMillis = -1;
    }

    @Override
    public void cuePlayer() {
        // Only stop() is called here; the inherited finish runs separately when state 0 reaches
        // handleStateChange.
        playerView.stop();
    }

    @Override
    public void syncPosition() {
        // Start time plus the video position.
        long startTime = Utils.isNotNull(player) ? ((KaraokePlayer) player).getStartTime() : 0L;
        // For example, start time 2000 and video position 15000 seek the audio to 17000. No bound
        // player counts as start 0.
        startTime += getCurrentPosition();
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(className, "syncWithYoutubePlayer: " + startTime + ", " + (Utils.isNotNull(player) ? ((KaraokePlayer) player).getCurrentPosition() : 0L));
        }
        seekPlayer(startTime, true);
    }

    @Override
    public void bindPlayer(AudioCallbacks player) {
        super.bindPlayer(player);

        // When isSongUnavailable holds, the karaoke player takes this controller as its active
        // player. The argument must then be a KaraokePlayer, or the cast fails.
        if (isSongUnavailable()) {
            ((KaraokePlayer) player).setActivePlayer(this);
        }
    }

    @Override
    public void onVolumeChanged(int state) {
        playState = state;
        // Stored for getCurrentPosition and published as an Integer, which the presenter's
        // observer passes to handleStateChange.
        eventRelay.onNext(state);
        lastSampleMillis = -1;
    }

    @Override
    public int getTuningMode() {
        return isSongUnavailable() ? 1 : super.getTuningMode();
    }

    @Override
    public long getCurrentPosition() {
        long lastPosition = 0;
        if (Utils.isNotNull(playerView)) {
            lastPosition = playerView.getCurrentTime();
            final long now = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            final boolean isPlaying = 1 == playState;
            // A reading is extrapolated only with playState 1 and a live sample. For example, with
            // 5000 sampled at clock 10000, a call at 10300 returns 5300 and the player's own value
            // is discarded.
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
