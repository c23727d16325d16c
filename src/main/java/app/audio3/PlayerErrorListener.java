/*
 * Error listener that cancels the owner's playback progress subscription so no further ticks call
 * start(). Returning false makes MediaPlayer call the completion listener afterwards.
 */
package app.audio3;

import android.media.MediaPlayer;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayerController owner;

    public PlayerErrorListener(AudioPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (Utils.isNotNull(this.owner.progressSubscription)) {
            this.owner.progressSubscription.cancel();
            return false;
        }
        return false;
    }
}
