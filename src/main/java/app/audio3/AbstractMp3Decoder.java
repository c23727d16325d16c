package app.audio3;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.BehaviorProcessor;

import com.welrafen.mp3code.Mp3Decoder;

/**
 * The decoding file name is always the source name plus ".decoding".
 */
public abstract class AbstractMp3Decoder {
    public String sourceName;
    public String displayName;
    public final String decodingKey;
    public BehaviorProcessor<Integer> progressSubject;

    public AbstractMp3Decoder(String sourceName) {
        this.sourceName = sourceName;
        this.displayName = sourceName;
        this.decodingKey = sourceName + ".decoding";
        progressSubject = BehaviorProcessor.create();
    }

    /**
     * Clears the previous output, then decrypts the source and decodes it into the decoding file.
     */
    public Flowable<Integer> decodeProgress() {
        // The work runs once, when the stream is subscribed; progress arrives on the main thread.
        return progressSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    FileUtils.makeParentDirectories(decodingKey);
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
