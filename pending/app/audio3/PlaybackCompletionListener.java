package app.audio3;

import android.media.MediaPlayer;

/**
 * On completion, stops progress updates, pauses the player, and reports the duration in whole
 * seconds with state 3.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Callback owner;

    public PlaybackCompletionListener(Callback callback) {
        this.owner = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Integer division truncates, so a 2999 ms track reports 2.
        long duration = ((long) mediaPlayer.getDuration()) / 1000;
        AudioPlayerController controller = this.owner.audioController;
        controller.stopProgress();
        if (CommonUtils.isNotNull(controller.player)) {
            controller.player.pause();
        }
        if (CommonUtils.isNotNull(this.owner.progressCallback)) {
            this.owner.progressCallback.onProgress(duration, 3);
        }
    }
}
