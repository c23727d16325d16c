/*
 * A decode job that acts as its own Mp3DecoderObs and forwards decoder progress, completion and
 * failure to the inherited progressSubject. The constructor resolves the source path and prepares
 * a .decrypting temp path beside the target. On completion the job deletes that temp file and
 * moves decodingKey onto sourceName. On failure it deletes the temp file and both of those paths,
 * then emits the error code as the message of a RuntimeException.
 */
package app.audio3;

import app.recorder.ErrorUtils;

import com.welrafen.mp3code.Mp3DecoderObs;

import java.io.File;

public final class Mp3DecodeTask extends AbstractMp3Decoder implements Mp3DecoderObs {
	public int mode;
	public int status;
	public String tempPath;
	public String sourcePath;

	public Mp3DecodeTask(String source, String target) {
		super(target);
		int zero = RecordUtils.ZERO;
		// A missing source path is kept as given only when the .mp3 variant is also missing. For
		// example, if song is absent but song.mp3 exists, sourcePath becomes song.mp3.
		if (source == null) {
			source = null;
		} else if (!new File(source).exists()) {
			String withExtension = ErrorUtils.concat(source, ".mp3");
			if (new File(withExtension).exists()) {
				source = withExtension;
			}
		}
		this.sourcePath = source;
		this.tempPath = ErrorUtils.concat(target, ".decrypting");
		this.mode = 1;
		this.status = 1;
	}

	@Override
	public void onDecodeComplete() {
		FileUtils.deleteFile(this.tempPath);
		Logger2.logInfo(this.displayName, "onDecodeComplete: ");
		FileUtils.moveFileByPath(this.decodingKey, this.sourceName);
		this.progressSubject.onComplete();
	}

	@Override
	public void onDecodeFailed(int i) {
		FileUtils.deleteFile(this.tempPath);
		String valueOf = String.valueOf(i);
		Logger2.logError(this.displayName, "onCodecFailed: " + valueOf);
		FileUtils.deleteQuietlyPath(this.sourceName);
		FileUtils.deleteQuietlyPath(this.decodingKey);
		this.progressSubject.onError(new RuntimeException(valueOf));
	}

	@Override
	public void onDecodeProgress(int i) {
		this.progressSubject.onNext(i);
	}

	public void setStatus(int i) {
		// Maps 1 and 3 to 1, maps 4 to 2, and maps every other value to 0.
		this.status = (i == 1 || i == 3) ? 1 : i != 4 ? 0 : 2;
	}
}
