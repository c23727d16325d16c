/*
 * Captures 16-bit PCM from the device microphone through an Android AudioRecord and feeds it into
 * the BaseRecorder frame cycle. openSource must run first: it builds the recorder from the
 * inherited sample rate and channel count. The pause, resume, stop and fill methods use that
 * recorder until release2 or reset2 frees it and clears the field.
 */
package app.audio2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class AudioRecorder extends BaseRecorder {

    public AudioRecord audioRecord;

    @Override
    public void requestPause() {
        super.requestPause();
        audioRecord.stop();
    }

    @Override
    public final void fillFrame(PcmBuffer2 pcm2) {
        audioRecord.read(pcm2.samples, 0, pcm2.capacity);
    }

    @Override
    public final int openSource() {
        // A channel count of 1 selects mono; any other value selects stereo.
        int channelConfig = 1 == channelCount ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);

        int state = audioRecord.getState();
        // On failed initialization the half-built recorder is freed and the field cleared, so the
        // null checks in onStopped, release2 and reset2 skip it; -1 reports failure and 0 success.
        if (AudioRecord.STATE_INITIALIZED != state) {
            audioRecord.release();
            audioRecord = null;
            return -1;
        }
        return 0;
    }

    @Override
    public void clearPauseFlag() {
        paused = false;
        audioRecord.startRecording();
    }

    @Override
    public void requestResume() {
        // Unlike clearPauseFlag, resuming also sets baseTimestamp back to -1.
        baseTimestamp = -1;
        paused = false;
        audioRecord.startRecording();
    }

    @Override
    public void onStopped() {
        baseTimestamp = -1;
        if (null != audioRecord) {
            audioRecord.stop();
        }
    }

    @Override
    public final void release2() {
        super.release2();
        if (null != audioRecord) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    public void reset2() {
        super.reset2();
        if (null != audioRecord) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
