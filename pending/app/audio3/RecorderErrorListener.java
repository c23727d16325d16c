package app.audio3;

import android.media.MediaRecorder;

public class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final RecorderController owner;

    public RecorderErrorListener(RecorderController owner) {
        this.owner = owner;
    }

    @Override // android.media.MediaRecorder.OnErrorListener
    public void onError(MediaRecorder recorder, int what, int extra) {
        if (Utils.isNotNull(this.owner.audioPlayer.progressSubscription)) {
            this.owner.audioPlayer.progressSubscription.cancel();
        }
    }
}
