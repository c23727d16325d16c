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
		int zero = SongFileUtils.ZERO;
		if (source == null) {
			source = null;
		} else if (!new File(source).exists()) {
			String withExtension = ErrorUtils.join(source, ".mp3");
			if (new File(withExtension).exists()) {
				source = withExtension;
			}
		}
		this.sourcePath = source;
		this.tempPath = ErrorUtils.join(target, ".decrypting");
		this.mode = 1;
		this.status = 1;
	}

	@Override
	public void onDecodeComplete() {
		FileUtils.delete(this.tempPath);
		Logger2.info(this.displayName, "onDecodeComplete: ");
		FileUtils.rename(this.decodingKey, this.sourceName);
		this.progressSubject.a();
	}

	@Override
	public void onDecodeFailed(int i) {
		FileUtils.delete(this.tempPath);
		String valueOf = String.valueOf(i);
		Logger2.error(this.displayName, "onCodecFailed: " + valueOf);
		FileUtils.clean(this.sourceName);
		FileUtils.clean(this.decodingKey);
		this.progressSubject.b(new RuntimeException(valueOf));
	}

	@Override
	public void onDecodeProgress(int i) {
		this.progressSubject.e(i);
	}

	public void setStatus(int i) {
		this.status = (i == 1 || i == 3) ? 1 : i != 4 ? 0 : 2;
	}
}
