/*
 * Static helpers that process whole audio files: they encrypt or decrypt a file's bytes with
 * KCryptor, decode MP3 to WAV, encode WAV to MP3, and mix two WAV files. Each method writes to a
 * temp path beside the destination (suffix .encrypting, .decrypting, .decoding, .encoding or
 * .mixing). It moves that file onto the destination only when no error was recorded. The three
 * codec methods hand the work to a coder object that reports back through observer callbacks. They
 * block the caller on a private lock until a callback arrives or the start call returns a nonzero
 * code, then report the outcome as a boolean.
 */
package app.audio3;

import android.os.SystemClock;

import app.util.KuroAppUtils;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import com.welrafen.kcrypt.KCryptor;
import com.welrafen.mp3code.Mp3Decoder;
import com.welrafen.mp3code.Mp3DecoderObs;
import com.welrafen.mp3code.Mp3Encoder;
import com.welrafen.mp3code.Mp3EncoderObs;
import com.welrafen.mp3code.WavMixer;
import com.welrafen.mp3code.WavMixerObs;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioFileUtils {
    /**
     * Always 0. It is assigned in the static block rather than at the declaration, so Java does
     * not treat it as a compile-time constant and does not inline it into callers.
     */
    public static final int ZERO;
    /**
     * Log tag for every Logger2 call in this class, including the calls made from the codec
     * callbacks.
     */
    private static final String TAG = "hb.s0";

    static {
        ZERO = 0;
    }

    /**
     * Reads the whole source into memory, encrypts or decrypts it, writes the result to the temp
     * path, then moves the temp file onto desFilePath. Data already in the requested state passes
     * through unchanged: encrypting leaves bytes that KuroAppUtils.isEncryptedData reports as
     * encrypted, and decrypting leaves bytes it reports as plain. Repeating a call therefore just
     * copies the file. Returns false on an empty source, an IOException or a failed move.
     */
    public static boolean cryptFile(final String srcFilePath, final String desFilePath, final boolean encrypt) {
        long startTime = SystemClock.uptimeMillis();
        String tempDesFilePath = desFilePath + (encrypt ? ".encrypting" : ".decrypting");
        String typeIsEncrypt = encrypt ? " encryptFile: " : "decryptFile: ";
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(TAG, typeIsEncrypt + "\n" + srcFilePath + "\n" + desFilePath);
        }
        BufferedSource srcSource = null;
        BufferedSink desSink = null;
        try {
            try {
                // The parent folders must exist before the temp file is opened, because the temp
                // file sits in the same folder as the destination.
                FileUtils.makeParentDirectories(desFilePath);
                srcSource = Okio.buffer(Okio.source(new FileInputStream(srcFilePath)));
                desSink = Okio.buffer(Okio.sink(new FileOutputStream(tempDesFilePath)));
                // readByteArray loads the entire file, so memory use grows with the file size.
                byte[] bufferData = srcSource.readByteArray();
                // An empty source fails here, after opening the sink has already created the temp
                // file.
                if (bufferData.length <= 0) {
                    Logger2.logError(TAG, typeIsEncrypt + "src file empty.");
                    return false;
                }
                if (encrypt) {
                    if (!KuroAppUtils.isEncryptedData(bufferData) && bufferData.length != 0) {
                        bufferData = KCryptor.encrypt(bufferData);
                    }
                } else if (KuroAppUtils.isEncryptedData(bufferData)) {
                    bufferData = KCryptor.decrypt(bufferData);
                }
                desSink.write(bufferData);
                // The sink is closed before the move so that every buffered byte reaches the temp
                // file. The closeQuietly calls in finally cover the paths that return before this
                // line.
                desSink.close();
                if (!FileUtils.moveFileByPath(tempDesFilePath, desFilePath)) {
                    return false;
                }
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(TAG, typeIsEncrypt + "took: " + (SystemClock.uptimeMillis() - startTime) + "\n" + srcFilePath);
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.logError(TAG, typeIsEncrypt + "failed after: " + (SystemClock.uptimeMillis() - startTime));
                return false;
            }
        } finally {
            // Runs on every exit, including the early false returns. Either stream may still be
            // null if opening it threw.
            Utils.closeQuietly(srcSource);
            Utils.closeQuietly(desSink);
        }
    }

    public static boolean decryptFile(String srcFilePath, String desFilePath) {
        return cryptFile(srcFilePath, desFilePath, false);
    }

    public static boolean encryptFile(String srcFilePath, String desFilePath) {
        return cryptFile(srcFilePath, desFilePath, true);
    }

    /**
     * Decodes sampleFile to WAV and waits for the decoder to finish. The anonymous observer can
     * only write to final variables, so it records results in one-element arrays: finished marks
     * that a callback arrived, and errorCodeRef holds the failure code. Example: decode returns 0
     * before onDecodeComplete runs, so the caller waits on locker. If the callback had already
     * run, finished is true and the wait is skipped, so a notify that came first does not leave
     * the caller waiting forever.
     */
    public static boolean mp3ToWav(String sampleFile, String wavFile, int wavOutChannels, int sampleRate, int sampleRateInterval) {
        Logger2.logDebug(TAG, "mp32Wav: \n" + sampleFile + "\n" + wavFile);
        final Object locker = new Object();
        final boolean[] finished = {false};
        final int[] errorCodeRef = {0};
        final long startTime = System.currentTimeMillis();
        final String tempWavFile = wavFile + ".decoding";
        FileUtils.makeParentDirectories(wavFile);
        final Mp3Decoder mp3Decoder = new Mp3Decoder(new Mp3DecoderObs() {
            @Override // com.welrafen.mp3code.Mp3DecoderObs
            public void onDecodeComplete() {
                Logger2.logInfo(AudioFileUtils.TAG, "onDecodeComplete: ");
                // finished is set while holding the lock, so the caller's check-then-wait block
                // cannot miss this notify.
                synchronized (locker) {
                    finished[0] = true;
                    locker.notify();
                }
            }

            @Override // com.welrafen.mp3code.Mp3DecoderObs
            public void onDecodeFailed(int errorCode) {
                Logger2.logError(AudioFileUtils.TAG, "onDecodeFailed: " + errorCode);
                errorCodeRef[0] = errorCode;
                synchronized (locker) {
                    finished[0] = true;
                    locker.notify();
                }
            }

            @Override // com.welrafen.mp3code.Mp3DecoderObs
            public void onDecodeProgress(int progress) {
            }
        });
        int decodeResult = mp3Decoder.decode(sampleFile, tempWavFile, wavOutChannels, sampleRate, sampleRateInterval);
        synchronized (locker) {
            // A code already stored by onDecodeFailed takes precedence over the return value of
            // decode.
            if (errorCodeRef[0] == 0) {
                errorCodeRef[0] = decodeResult;
            }
            if (errorCodeRef[0] == 0 && !finished[0]) {
                try {
                    Logger2.logDebug(TAG, "mp32Wav wait: " + locker);
                    locker.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // -600 records an interrupted wait. -700 records a failed move of the temp
                    // file onto the destination. Either one makes the method return false.
                    errorCodeRef[0] = -600;
                }
            }
            if (errorCodeRef[0] == 0) {
                if (!FileUtils.moveFileByPath(tempWavFile, wavFile)) {
                    errorCodeRef[0] = -700;
                }
            }
        }
        try {
            // close is wrapped so that any exception it throws cannot replace the result computed
            // above.
            mp3Decoder.close();
        } catch (Exception ignored) {
        }
        if (errorCodeRef[0] != 0) {
            Logger2.logError(TAG, "mp32Wav failed after: " + (System.currentTimeMillis() - startTime));
            // On any failure wavFile is deleted, so a file that already existed at that path
            // before the call is removed as well.
            FileUtils.deleteFile(wavFile);
            return false;
        }
        Logger2.logDebug(TAG, "mp32Wav took: " + (System.currentTimeMillis() - startTime));
        return true;
    }

	/**
	 * Encodes a WAV file to MP3 with title and artist tags, using the same lock, wait and move
	 * steps as mp3ToWav and an .encoding temp file.
	 */
	public static boolean wavToMp3(String sampleFile, String mp3File, String mp3Title, String mp3Artist) {
		Logger2.logDebug(TAG, "wav2Mp3: \n" + sampleFile + "\n" + mp3File);
		final Object locker = new Object();
		final boolean[] finished = {false};
		final int[] errorCodeRef = {0};
		final long startTimestamp = System.currentTimeMillis();
		final String tempMp3File = mp3File + ".encoding";
		FileUtils.makeParentDirectories(mp3File);
		Mp3Encoder mp3Encoder = new Mp3Encoder(new Mp3EncoderObs() {
			@Override // com.welrafen.mp3code.Mp3EncoderObs
			public void onEncodeComplete() {
				Logger2.logInfo(AudioFileUtils.TAG, "onEncodeComplete: ");
				synchronized (locker) {
					finished[0] = true;
					locker.notify();
				}
			}

			@Override // com.welrafen.mp3code.Mp3EncoderObs
			public void onEncodeFailed(int errorCode) {
				Logger2.logError(AudioFileUtils.TAG, "onEncodeFailed: " + errorCode);
				errorCodeRef[0] = errorCode;
				synchronized (locker) {
					finished[0] = true;
					locker.notify();
				}
			}

			@Override // com.welrafen.mp3code.Mp3EncoderObs
			public void onEncodeProgress(int progress) {
			}
		});
		// Unlike mp3ToWav, the return value of encode is written straight into errorCodeRef, with
		// no check for a code that a failure callback may already have stored.
		errorCodeRef[0] = mp3Encoder.encode(sampleFile, tempMp3File, mp3Title, mp3Artist);
		synchronized (locker) {
			if (errorCodeRef[0] == 0 && !finished[0]) {
				try {
					Logger2.logDebug(TAG, "wav2Mp3 wait: " + locker);
					locker.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
					errorCodeRef[0] = -600;
				}
			}
			if (errorCodeRef[0] == 0) {
				if (!FileUtils.moveFileByPath(tempMp3File, mp3File)) {
					errorCodeRef[0] = -700;
				}
			}
		}
		// stop is called on both the success and the failure path, once the wait and the move are
		// done.
		mp3Encoder.stop();
		if (errorCodeRef[0] != 0) {
			Logger2.logError(TAG, "wav2Mp3 failed after: " + (System.currentTimeMillis() - startTimestamp));
			FileUtils.deleteFile(mp3File);
			return false;
		}
		Logger2.logDebug(TAG, "wav2Mp3 took: " + (System.currentTimeMillis() - startTimestamp));
		return true;
	}

    /**
     * Mixes wavFile1 and wavFile2 into mixWavFile through a .mixing temp file, with the same wait
     * and move steps as the other codec methods. The volumes, the delay for wavFile2, and the
     * channel count and bitrate pass straight to WavMixer.mix. The start code from mix overwrites
     * errCode, as in wavToMp3.
     */
    public static boolean mixWavToMp3(String wavFile1, String wavFile2, String mixWavFile, float volume1, float volume2, float finalVolume, long wavFile2Delay, int mp3Channel, int mp3Bitrate) {
        Logger2.logDebug(TAG, "wavMp3Mix: \n" + wavFile1 + "\n" + wavFile2 + "\n" + mixWavFile);
        final Object locker = new Object();
        final boolean[] finished = {false};
        final int[] errCode = {0};
        final long startTime = System.currentTimeMillis();
        final String tempMixFile = mixWavFile + ".mixing";
        FileUtils.makeParentDirectories(mixWavFile);
        final WavMixer wavMixer = new WavMixer(new WavMixerObs() {
            @Override // com.welrafen.mp3code.WavMixerObs
            public void onMixComplete() {
                Logger2.logInfo(AudioFileUtils.TAG, "onMixComplete: ");
                synchronized (locker) {
                    finished[0] = true;
                    locker.notify();
                }
            }

            @Override // com.welrafen.mp3code.WavMixerObs
            public void onMixFailed(int code) {
                Logger2.logError(AudioFileUtils.TAG, "onMixFailed: " + code);
                errCode[0] = code;
                synchronized (locker) {
                    finished[0] = true;
                    locker.notify();
                }
            }

            @Override // com.welrafen.mp3code.WavMixerObs
            public void onMixProgress(int progress) {
            }
        });
        errCode[0] = wavMixer.mix(wavFile1, wavFile2, tempMixFile, volume1, volume2, finalVolume, wavFile2Delay, mp3Channel, mp3Bitrate);
        synchronized (locker) {
            if (errCode[0] == 0 && !finished[0]) {
                try {
                    Logger2.logDebug(TAG, "wavMp3Mix wait: " + locker);
                    locker.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    errCode[0] = -600;
                }
            }
            if (errCode[0] == 0 && !FileUtils.moveFileByPath(tempMixFile, mixWavFile)) {
                errCode[0] = -700;
            }
        }
        // The mixer is stopped and then released after the result is known, before any failure
        // cleanup runs.
        wavMixer.stop();
        wavMixer.release();
        if (errCode[0] != 0) {
            Logger2.logError(TAG, "wavMp3Mix failed after: " + (System.currentTimeMillis() - startTime));
            FileUtils.deleteFile(mixWavFile);
            return false;
        }
        Logger2.logDebug(TAG, "wavMp3Mix took: " + (System.currentTimeMillis() - startTime));
        return true;
    }
}
