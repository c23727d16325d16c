/*
 * On any MediaRecorder error, cancels the progress subscription stored on the controller reached
 * through owner.owner, if one has been set, which stops further progress updates.
 */
package app.audio3;

import android.media.MediaRecorder;

public class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final MediaRecorderStarter owner;

    public RecorderErrorListener(MediaRecorderStarter owner) {
        this.owner = owner;
    }

    @Override // android.media.MediaRecorder.OnErrorListener
    public void onError(MediaRecorder recorder, int what, int extra) {
        if (Utils.isNotNull(this.owner.owner.progressSubscription)) {
            this.owner.owner.progressSubscription.cancel();
        }
    }
}
