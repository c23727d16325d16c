package chat.message.list;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import com.daldatia.page.message.msg.MsgContentActivity;

import java.io.File;

import app.audio3.Toaster;
import app.chatmodel.ChatRelation;
import app.chat2.SpeexRecordTask;
import app.chat2.VoiceRecorder;
import app.util.KuroAppUtils;
import callback.ProgressCallback;

/**
 * The voice button (btn_voice, shown by VoicePermissionAction once the microphone is allowed):
 * held, it records a voice message into the chat's folder on SpeexRecordTask's own thread; let
 * go, the recorder stops and the task hands the file and its seconds to the chat's sendVoice; a
 * cancelled touch drops the recording.
 */
public final class HoldToTalkListener implements View.OnTouchListener, ProgressCallback {
    public final MsgContentActivity activity;
    public VoiceRecorder recorder;

    public HoldToTalkListener(MsgContentActivity msgContentActivity) {
        this.activity = msgContentActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_UP:
                if (recorder != null) {
                    recorder.stop();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (recorder != null) {
                    recorder.cancel();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void start() {
        ChatRelation relation = activity.getPresenter().getRelationInfo().getValue();
        if (relation == null) {
            return;
        }
        // A sent message's own file is read back from the non-group folder (its version 0).
        String path = KuroAppUtils.getChatMessageFilePath("voice-" + System.currentTimeMillis() + ".spx", relation.getTargetId(), 0);
        recorder = new VoiceRecorder();
        recorder.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        recorder.outputFile = new File(path);
        recorder.listener = this;
        new Thread(new SpeexRecordTask(recorder, path)).start();
    }

    @Override
    public void onItem(String path, int seconds) {
        activity.runOnUiThread(() -> activity.getPresenter().sendVoice(path, seconds));
    }

    @Override
    public void onProgress(float value) {
    }

    @Override
    public void onMessage(String message) {
        activity.runOnUiThread(() -> Toaster.showToast(activity, 0, 0, message));
    }

    @Override
    public void onFinish() {
    }
}
