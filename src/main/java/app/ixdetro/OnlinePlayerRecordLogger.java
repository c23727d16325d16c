/*
 * Collects facts about the recording being played and reports them once through LogProxy when
 * playback completes. onRecChanged resets all state and starts a nanosecond clock, and
 * onPlaybackStarted turns that clock into time-to-first-play. onProgress and onDuration store
 * positive durations, and setQuality stores a score. onRecordCompleted checks the gathered state
 * and the login, sends one report and clears the ids.
 */
package app.ixdetro;

import com.welrafen.kaudio.KAudio;

import kotlin.jvm.internal.Intrinsics;

import app.account.AccountBindingManager;

import app.audio3.AppConfig;

import app.audio3.LogProxy;

import app.audio3.Logger2;

import app.song.SongUploadInfo;

import java.util.concurrent.TimeUnit;

public final class OnlinePlayerRecordLogger implements RecordEventListener {

    private static final String TAG = "OnlinePlayerLogger";

    public String recordId = null;

    public String userId = null;

    public int recDuration;
    public int songDuration;
    public int songType;
    public int recType;
    /**
     * Holds -1 until setQuality is called; onRecChanged resets it to -1, but sending a report does
     * not.
     */
    public int quality = -1;

    public long startNanos;
    public long playedMillis;

    @Override
    public void onRecChanged(SongUploadInfo songInfo) {
        Logger2.logInfo(TAG, "updateCurrPlayingRecInfo: " + (songInfo != null ? songInfo.songName : null));

        startNanos = System.nanoTime();
        playedMillis = 0L;

        recordId = songInfo != null ? songInfo.encodedRecId : null;
        userId = songInfo != null ? songInfo.usrId : null;
        songType = songInfo != null ? songInfo.isMv : 0;
        recType = songInfo != null ? songInfo.extraCount : 0;
        recDuration = 0;
        songDuration = 0;
        quality = -1;
    }

    @Override
    public void onPlaybackStarted() {
        // Zero marks that the first start has not been measured yet, so later starts for the same
        // recording keep the first value. Example: a clock started at 1,000,000,000 ns with
        // playback beginning at 1,250,000,000 ns gives 250 ms.
        if (0L == playedMillis) {
            playedMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRecReady() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onProgress(int duration) {
        // Non-positive values are ignored, so a later zero cannot erase a known duration.
        if (duration > 0) this.songDuration = duration;
    }

    @Override
    public void onDuration(int duration) {
        Logger2.logInfo(TAG, "updateCurrRecDuration: " + duration);

        if (duration > 0) this.recDuration = duration;
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void setQuality(int score) {
        this.quality = score;
    }

    @Override
    public void onRecordCompleted(int result) {
        // Only a result of 5 leads to a report; any other value leaves the state untouched.
        if (5 == result) {
            // Both durations must be positive, the record and user ids non-empty, a user logged
            // in, and userId not the current login; failing any check returns with nothing sent.
            if (recDuration > 0 && songDuration > 0) {
                final boolean noRecord = recordId == null || recordId.length() == 0;
                if (noRecord) return;
                final boolean noUser = userId == null || userId.length() == 0;
                if (noUser) return;

                final boolean loggedIn = AppConfig.isLoggedIn();
                if (!loggedIn) return;

                final boolean isBelongTo = AccountBindingManager.getInstance().isCurrentLogin(userId);
                if (isBelongTo) return;

                final LogProxy logger = LogProxy.INSTANCE;
                final String loginUserId = AppConfig.getUserId();
                final String recId = recordId;
                final int songType = this.songType;
                final int recDuration = this.recDuration;
                final int songDuration = this.songDuration;
                final long playedTime = playedMillis;
                final int reportType = KAudio.getDeviceType();
                final String deviceDesc = KAudio.getProductName();
                Intrinsics.checkNotNullExpressionValue(deviceDesc, "getProductName()");
                logger.onQueueChanged(recType, loginUserId, recId, songType, recDuration, songDuration, playedTime, reportType, deviceDesc, quality);

                // Clearing the ids makes a second completion for the same song a no-op until the
                // next onRecChanged; songDuration is kept.
                this.recDuration = 0;
                userId = null;
                recordId = null;
                playedMillis = 0;
                startNanos = 0;
            }
        }
    }
}
