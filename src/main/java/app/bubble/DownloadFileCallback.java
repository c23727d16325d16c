package app.bubble;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import app.audio3.AudioFileUtils;
import com.daldatia.network.DownloadResult;

/**
 * type picks the behaviour: any value but 0 checks a finished download. (Type 0, a Room call that
 * R8 merged into this class, stands in MergedLibraryLoader.)
 */
public final class DownloadFileCallback implements Function {
    public final int type;
    public final String filePath;

    public DownloadFileCallback(String filePath, int type) {
        this.type = type;
        this.filePath = filePath;
    }

    @Override
    public final Object apply(Object input) {
        switch (type) {
            default:
                {
                    String filePath = this.filePath;
                    DownloadResult result = (DownloadResult) input;
                    // Fails unless the result succeeded and the file at filePath passes the audio
                    // validity check, so a bad download surfaces as an error downstream.
                    // (The check decrypts the file in place: the server's audio comes encrypted and
                    // SoundPool reads plain audio.)
                    if (!result.isSuccess() || !AudioFileUtils.decryptFile(filePath, filePath)) {
                        throw new RuntimeException("bubble download error " + result.getMessage());
                    }
                    return Observable.just(result.data);
                }
        }
    }
}
