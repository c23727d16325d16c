/*
 * Handles the end of MediaPlayer playback for AudioPlayerController. It stops the controller's
 * progress timer and pauses the player if one is still set. It then reports the track length in
 * whole seconds, with state 3, to the progress callback if one was given.
 */
package app.audio3;

import android.media.MediaPlayer;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayerController audioController;
    public final AudioPlayerController.ProgressCallback progressCallback;

    public PlaybackCompletionListener(AudioPlayerController audioController, AudioPlayerController.ProgressCallback progressCallback) {
        this.audioController = audioController;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // getDuration is in milliseconds, and dividing by 1000 truncates, so 125900 ms is reported
        // as 125.
        long duration = ((long) mediaPlayer.getDuration()) / 1000;
        AudioPlayerController controller = this.audioController;
        controller.cancelProgressTimer();
        if (Utils.isNotNull(controller.mediaPlayer)) {
            controller.mediaPlayer.pause();
        }
        if (Utils.isNotNull(this.progressCallback)) {
            this.progressCallback.onProgress(duration, 3);
        }
    }
}
