/*
 * Presenter for YouTube playback that splits each action between the video controller and the
 * inherited recording presenter. Player events arrive through YouTubePlaybackObserver, which calls
 * handleStateChange. A super method can only be called from inside this class, so the private
 * wrappers let that static helper reach the base pause, start and finish. Pausing saves the video
 * position and the next start seeks back to it, while a seek from the view waits in pendingSeek
 * until onRestarted.
 */
package com.daldatia.page.kuro.karaoke.youtube.playback;

import app.audio2.AudioControl;

import com.daldatia.widget.youtube.YouTubePlayerView;

import app.data.PlayerSongInfo;
import app.audio3.ExtensionsKt;
import app.audio3.Logger2;
import app.audio3.Utils;

final class PlaybackPresenterImpl extends PlaybackInterface.PlaybackPresenter {

    public long pendingSeek;
    public long savedPosition;
    public String pendingVideoId;

    public PlaybackPresenterImpl() {
        super();
    }

    @Override
    public void onAttach2() {
        super.onAttach2();

        subscribe(getModel().observePlayerEvents().doFinally(new PlaybackEndTask(this)), new YouTubePlaybackObserver(this));
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();

        // pendingVideoId holds the string YouTubePlaybackObserver received in showToast. It is
        // used as the key for cancelRequest and then cleared.
        if (Utils.isNotNull(pendingVideoId)) {
            cancelRequest(pendingVideoId);
            pendingVideoId = null;
        }
    }

    @Override
    public void finish() {
        // This only stops the video; the inherited finish runs solely from handleStateChange on
        // state 0.
        getModel().cuePlayer();
    }

    @Override
    public void restart(boolean clearRecording) {
        if (4 == state) {
            super.pausePlayback();

            pausePlayback();
        }
        // The base restart receives false, whatever clearRecording is.
        super.restart(false);
    }

    @Override
    public void pausePlayback() {
        getModel().pausePlayer2();

        if (getModel() instanceof AudioControl) {
            savedPosition = ((AudioControl) getModel()).getCurrentPosition();
        }
    }

    @Override
    public void startRecording() {
        final long pos = savedPosition;
        if (0 < pos) {
            seekTo(pos, false);
            // Setting -1 makes the 0 < pos test fail next time, so a saved position is applied
            // once; a saved 0 is never sought.
            savedPosition = -1;
        }

        getModel().startPlayback();
    }

    @Override
    public void restartIfStopped() {
        if (4 == state) {
            super.pausePlayback();

            pausePlayback();
        }
    }

    @Override
    public void onRestarted() {
        super.onRestarted();

        // The video always moves to pendingSeek, even when it is 0, but the base seek and the
        // reset happen only for a positive value.
        getModel().seekPlayer2(pendingSeek, true);
        if (0 < pendingSeek) {
            super.seekTo(pendingSeek, false);
            pendingSeek = 0;
        }
        getModel().startPlayback();
    }

    @Override
    public void attachPlayer(YouTubePlayerView playerView, PlayerSongInfo recordInfo, int startPos, int endPos) {
        getModel().initPlayer(playerView, recordInfo, startPos, endPos);
    }

    @Override
    public void queueSeek(long timeMillis) {
        pendingSeek = timeMillis;

        restart(true);
    }

    @Override
    public void syncWithPlayer() {
        getModel().syncPosition();
    }

    @Override
    public void seekTo(long timeMillis, boolean byUser) {
        // The video seek always passes true. The base seekTo is not called; instead the model's
        // seekTo Completable is run with false through subscribeCompletableQuietly.
        getModel().seekPlayer2(timeMillis, true);

        if (4 == state) {
            Logger2.logDebug(className3, "super.pause(): ");
            super.pausePlayback();
        }

        Logger2.logDebug(className3, "super.seekTo(" + timeMillis + ", " + false + ")");
        ExtensionsKt.subscribeCompletableQuietly(getModel().seekTo(timeMillis, false));
    }

    public static void handleStateChange(PlaybackPresenterImpl presenter, int state) {
        switch (state) {
            case 0:
                presenter.superFinish();
                break;
            case 1:
                if (5 == presenter.state || 3 == presenter.state) {
                    Logger2.logDebug(presenter.className3, "super.play(): ");
                    presenter.superStartRecording();
                }
                break;
            case 2:
            case 3:
                if (4 == presenter.state) {
                    Logger2.logDebug(presenter.className3, "super.pause(): ");
                    presenter.superPausePlayback();
                }
                break;
        }

        presenter.getView().setLoading(3 == state);
    }

    private void superPausePlayback() {
        super.pausePlayback();
    }

    private void superStartRecording() {
        super.startRecording();
    }

    private void superFinish() {
        super.finish();
    }
}
