/*
 * Stops the progress timer when MediaRecorder reports code 800, meaning the maximum recording
 * duration was reached. All other info codes are ignored.
 */
package app.audio3;

import android.media.MediaRecorder;

public class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final MediaRecorderStarter owner;

    public RecorderInfoListener(MediaRecorderStarter owner) {
        this.owner = owner;
    }

    @Override // android.media.MediaRecorder.OnInfoListener
    public void onInfo(MediaRecorder recorder, int what, int extra) {
        if (what == 800) {
            this.owner.owner.cancelProgressTimer();
        }
    }
}
