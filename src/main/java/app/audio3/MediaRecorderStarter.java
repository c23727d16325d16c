/*
 * Builds and starts a MediaRecorder for AudioPlayerController, writing to the temporary record
 * path from RecordUtils with a time limit given in seconds. The recorder is stored on the
 * controller. Error and info events go to listeners that receive this starter.
 */
package app.audio3;

import android.media.MediaRecorder;

import java.io.IOException;

import io.reactivex.functions.Consumer;
import io.reactivex.Emitter;

public class MediaRecorderStarter implements Consumer {

    public final AudioPlayerController owner;

    public final int maxDurationSeconds;

    public MediaRecorderStarter(AudioPlayerController owner, int maxDurationSeconds) {
        this.owner = owner;
        this.maxDurationSeconds = maxDurationSeconds;
    }

    @Override
    public void accept(Object o) throws IOException {
        Emitter emitter = (Emitter) o;
        AudioPlayerController audioPlayerController = owner;
        audioPlayerController.mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder, and prepare
        // before start; any other order throws IllegalStateException.
        audioPlayerController.mediaRecorder.setAudioSource(1);
        audioPlayerController.mediaRecorder.setOutputFormat(6);
        audioPlayerController.mediaRecorder.setAudioEncoder(3);
        audioPlayerController.mediaRecorder.setOutputFile(RecordUtils.getTmpRecordPath());
        audioPlayerController.mediaRecorder.setOnErrorListener(new RecorderErrorListener(this));
        // Converts seconds to milliseconds; for example, 60 becomes 60000.
        audioPlayerController.mediaRecorder.setMaxDuration(this.maxDurationSeconds * 1000);
        audioPlayerController.mediaRecorder.setOnInfoListener(new RecorderInfoListener(this));
        // prepare can throw IOException, which accept declares and passes to the caller, so start
        // is then never reached.
        audioPlayerController.mediaRecorder.prepare();
        audioPlayerController.mediaRecorder.start();
    }
}
