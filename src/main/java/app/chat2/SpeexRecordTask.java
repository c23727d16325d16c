/*
 * Runnable that records microphone audio through a VoiceRecorder's AudioRecord, encodes it frame
 * by frame with Speex into the recorder's output file, reports volume while recording, and then
 * encrypts the finished file in place. It shares state with VoiceRecorder through public fields:
 * the loop runs while audioRecord is recording, and stop or cancel on another thread ends it.
 * Afterwards the listener gets the file path and the duration that stop left in startTime. An
 * exception instead cancels the recording and sends an error message.
 */
package app.chat2;

import android.media.AudioRecord;
import android.os.Process;

import app.util.AppLogger;
import app.util.ByteUtils;
import app.util.KuroAppUtils;

import app.ads.FileUtils;

import com.example.speex.Speex;
import com.lorvevo.app.kge.R;
import com.welrafen.kcrypt.KCryptor;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

public class SpeexRecordTask implements Runnable {

	public final VoiceRecorder recorder;

	public final String filePath;

	public SpeexRecordTask(VoiceRecorder voiceRecorder, String audioFilePath) {
		this.recorder = voiceRecorder;
		this.filePath = audioFilePath;
	}

	@Override
	public void run() {
		try {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO); // 提升录音线程优先级

			// 开始录音
			recorder.audioRecord.startRecording();

			// 写入文件头
			recorder.outputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recorder.outputFile)));

			// The header is the four ASCII bytes "kuro" followed by three 16-bit values 1, 2 and
			// 10, written with the same false flag that is used for each packet length below.
			recorder.outputStream.write("kuro".getBytes());
			recorder.outputStream.write(ByteUtils.shortToBytes((short) 0x01, false));
			recorder.outputStream.write(ByteUtils.shortToBytes((short) 0x02, false));
			recorder.outputStream.write(ByteUtils.shortToBytes((short) 0x0A, false));

			recorder.encoder = new Speex();
			try {
				// A load failure is logged and not rethrown, so execution continues to open.
				System.loadLibrary("Speex");
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
			recorder.encoder.open(8);

			int bufferRead = 0;

			// 一帧大小
			int frameSize = recorder.encoder.getFrameSize();
			// Input and output buffers are both sized to one frame, so an encoded packet has at
			// most frameSize bytes of room.
			int encodeSize = recorder.encoder.getFrameSize();
			short[] buffer = new short[frameSize];

			byte[] encodeBuffer = new byte[encodeSize];
			short[] encodeTemp = null;

			recorder.startTime = System.currentTimeMillis();
			// Checked every pass because stop on another thread sets audioRecord to null, which
			// ends the loop.
			while (recorder.audioRecord != null && recorder.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				if (null != recorder.audioRecord) {
					bufferRead = recorder.audioRecord.read(buffer, 0, buffer.length);

					encodeTemp = new short[encodeSize];
					// source, sourceoffset, dest, destoffset, count
					System.arraycopy(buffer, 0, encodeTemp, 0, frameSize);

					if (null != recorder.encoder) { // 开始编码
						// Each packet is written as a 16-bit length followed by that many encoded
						// bytes; an encode result of 0 or less writes nothing.
						int output = recorder.encoder.encode(encodeTemp, 0, encodeBuffer, frameSize);
						if (output > 0 && null != recorder.outputStream) {
							// 编码包长度
							recorder.outputStream.write(ByteUtils.shortToBytes((short) output, false));
							// 编码数据
							recorder.outputStream.write(encodeBuffer, 0, output);
						}
					}
					// Sums the squares of every sample, so mean is the average power and 10*log10
					// gives decibels. For example, samples that are all 100 give a mean of 10000
					// and 40 dB.
					long v = 0;
					for (int i = 0; i < buffer.length; i++) {
						v += buffer[i] * buffer[i];
					}
					// Divides by the samples read, not the buffer length; a read of 0 or an error
					// code reports no volume for that pass.
					float mean = (float) v / bufferRead;
					if (bufferRead > 0 && null != recorder.listener) {
						double volume = 10 * Math.log10(mean);
						// The listener is called only when the level changes; volumeDb starts at
						// 30.
						if (recorder.volumeDb != volume) {
							recorder.volumeDb = volume;
							recorder.listener.onProgress((float) volume);
						}
					}
				}

				if (null != recorder.audioRecord) {
					// Elapsed whole seconds. At 60 the task reports onFinish and stops the
					// recorder itself; startTime > 0 excludes the -1 that cancel writes.
					long ct = Math.abs(System.currentTimeMillis() - recorder.startTime) / 1000L;
					if (ct >= 60L && recorder.startTime > 0) {
						if (null != recorder.listener) {
							recorder.listener.onFinish();
						}
						recorder.stop();
						break;
					}

				}
			}

			// 终止编码
			if (null != recorder.encoder) {
				recorder.encoder.close();
				recorder.encoder = null;
			}

			// 关闭输出写入
			if (null != recorder.outputStream) {
				recorder.outputStream.flush();
				recorder.outputStream.close();
				recorder.outputStream = null;
			}

			// Runs after the stream is closed, so the encrypted bytes replace the whole file,
			// header and packets included.
			if (recorder.outputFile.exists()) {
				byte[] temp = FileUtils.readFileBytes(filePath);
				byte[] encryptedData = KCryptor.encrypt(temp);
				FileUtils.writeFileBytes(filePath, encryptedData);
			}

			if (null != recorder.listener) {
				// If the loop ended without stop, startTime still holds a millisecond timestamp,
				// which becomes -1 here; a duration from stop is at most 60 and passes through
				// unchanged.
				if (recorder.startTime > 60L) {
					recorder.startTime = -1L;
				}
				AppLogger.getInstance().writeLog("完成回调的recTime " + recorder.startTime);
				recorder.listener.onItem(recorder.outputFile.getAbsolutePath(), (int) recorder.startTime);
				// A duration of 0 or less, such as a clip under one second or a cancelled one, has
				// its file deleted after onItem has been given its path.
				if (recorder.startTime <= 0) {
					if (recorder.outputFile != null && recorder.outputFile.exists()) {
						recorder.outputFile.delete();
					}
				}
			}

		}
		catch (Exception e) {
			// Mirrors the normal cleanup; cancel then deletes the file only if the record is still
			// recording.
			if (null != recorder.outputStream) {
				try {
					recorder.outputStream.flush();
					recorder.outputStream.close();
					recorder.outputStream = null;
				}
				catch (Exception e1) {
				}
			}

			if (null != recorder.encoder) {
				recorder.encoder.close();
				recorder.encoder = null;
			}
			AppLogger.getInstance().writeLog("语音压缩写入异常了。。。。。。......." + e.getMessage());
			recorder.cancel();
			if (null != recorder.listener) {
				recorder.listener.onMessage(KuroAppUtils.getStringById(R.string.voice_record_fail));
			}
		}
	}
}
