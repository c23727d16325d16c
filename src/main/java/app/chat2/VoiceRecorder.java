/*
 * Holds the state of one voice recording, shared with SpeexRecordTask, which reads these public
 * fields while it encodes. stop and cancel end the recording from outside: stop turns startTime
 * from a start timestamp into whole seconds and releases the record, while cancel sets startTime
 * to -1 and deletes the file. Both act only while the record is recording, both toggle the online
 * player's play state when hasAudioFocus is set, and both are synchronized on the recorder.
 */
package app.chat2;

import android.media.AudioRecord;
import android.util.Log;

import app.util.AppLogger;

import app.online.OnlinePlayerManager;

import com.example.speex.Speex;

import callback.ProgressCallback;

import java.io.DataOutputStream;
import java.io.File;

/**
 * 录音器类.
 */
public class VoiceRecorder {

	public AudioRecord audioRecord;
	public File outputFile;
	/**
	 * Starts at 0; holds milliseconds since the epoch while recording, whole seconds after stop,
	 * and -1 after cancel.
	 */
	public long startTime = 0L;
	public boolean hasAudioFocus;

	public double volumeDb = 30;

	public DataOutputStream outputStream;

	public Speex encoder;

	public ProgressCallback listener = null;

	/**
	 * 取消录音. 删除录音文件.
	 */
	public synchronized void cancel() {
		// 当录音的时候停止，清空时间，删除文件
		if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
			// A negative value makes the task report it to onItem and then delete the file.
			startTime = -1;
			audioRecord.stop();
			audioRecord.release();
			Log.w("RecodeManage", "AudioRecord.release(): ");
			if (hasAudioFocus) {
				OnlinePlayerManager.getInstance().togglePlayState();
			}

			if (outputFile != null && outputFile.exists()) {
				outputFile.delete();
			}
		}

	}

	/**
	 * 停止录音 . Synchronized: the touch's stop and the task's 60 s check may race, and the
	 * second would read the seconds the first set as a start time (a 1 s clip came out as 60 s).
	 */
	public synchronized void stop() {
		if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
			AppLogger.getInstance().writeLog("停止计算前recTime ".concat(String.valueOf(startTime)).concat(" curr..").concat(String.valueOf(System.currentTimeMillis())));
			// Converts to elapsed seconds capped at 60. For example, a start 75,400 ms ago gives
			// 75 and then 60, and one 900 ms ago gives 0.
			if (startTime > 0) {
				startTime = Math.abs(System.currentTimeMillis() - startTime) / 1000L;
				if (startTime > 60L) {
					startTime = 60L;
				}
			}
			AppLogger.getInstance().writeLog("停止计算后recTime ".concat(String.valueOf(startTime)));
			// An IllegalStateException from stop is ignored, so release still runs and audioRecord
			// is nulled, which ends the task's loop.
			try {
				audioRecord.stop();
			}
			catch (IllegalStateException e) {
			}
			audioRecord.release();
			audioRecord = null;
			Log.w("RecodeManage", "AudioRecord.release(): ");
			AppLogger.getInstance().writeLog("停止录音");
			if (hasAudioFocus) {
				OnlinePlayerManager.getInstance().togglePlayState();
			}
		}
	}
}
