package app.audio3;

import app.rx.Stream;
import app.rx.schedulers.MainScheduler;
import app.rx.subjects.Subjects;
import app.rx.subjects.ValueSubject;

import com.welrafen.mp3code.Mp3Decoder;

/**
 * The decoding file name is always the source name plus ".decoding".
 */
public abstract class AbstractMp3Decoder {
    public String sourceName;
    public String displayName;
    public final String decodingKey;
    public ValueSubject<Integer> progressSubject;

    public AbstractMp3Decoder(String sourceName) {
        this.sourceName = sourceName;
        this.displayName = sourceName;
        this.decodingKey = sourceName + ".decoding";
        progressSubject = Subjects.createBehavior();
    }

    /**
     * Clears the previous output, then decrypts the source and decodes it into the decoding file.
     */
    public Stream<Integer> decodeProgress() {
        // The work runs on the main thread for every emitted progress value, not just once.
        return progressSubject.toStream()
                .observeOn(MainScheduler.mainThread)
                .doOnNext(disposable -> {
                    FileUtils.clearPath(decodingKey);
                    FileUtils.deleteFile(sourceName);
                    FileUtils.deleteFile(decodingKey);
                    // The cast requires every subclass to be an Mp3DecodeTask, otherwise
                    // ClassCastException.
                    Mp3DecodeTask task = (Mp3DecodeTask) this;
                    // Decoding starts only if decryption into the temp path succeeds.
                    if (AudioFileUtils.decryptFile(task.sourcePath, task.tempPath)) {
                        new Mp3Decoder(task).decode(task.tempPath, task.decodingKey, 0, task.mode, task.status);
                    }
                });
    }
}
