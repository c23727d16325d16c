package app.bubble;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import app.audio3.AudioFileUtils;
import com.daldatia.network.DownloadResult;

/**
 * type picks the behaviour: 0 passes filePath to the database, any other value checks a finished
 * download.
 */
public final class DownloadFileCallback implements o.Function, Function {
    public final int type;
    public final String filePath;

    public DownloadFileCallback(String filePath, int type) {
        this.type = type;
        this.filePath = filePath;
    }

    @Override
    public final Object apply(Object input) {
        switch (type) {
            case 0:
                {
                    String filePath = this.filePath;
                    ((f3.b_2) input).v(filePath);
                    return null;
                }
            default:
                {
                    String filePath = this.filePath;
                    DownloadResult result = (DownloadResult) input;
                    // Fails unless the result succeeded and the file at filePath passes the audio
                    // validity check, so a bad download surfaces as an error downstream.
                    if (!result.isSuccessful() || !AudioFileUtils.isFileValid(filePath, filePath)) {
                        throw new RuntimeException("bubble download error " + result.getMessage());
                    }
                    return Observable.just(result.data);
                }
        }
    }
}
