/*
 * Holds RxJava mapping functions chosen by kind. Kind 0 picks a versioned, device-specific file
 * name. Every other kind, including the instances built with 1 and 2, unwraps an upload URL
 * response and returns its URL or throws.
 */
package app.karaoke.accompaniment;

import app.audio3.FileUtils;
import app.chorus.UploadUrlResponse;
import app.util.GamePrefs;

import com.daldatia.base.ApiException;
import com.daldatia.base.BasePresenter2;

import io.reactivex.functions.Function;
import kotlin.Pair;

public final class UrlResolver implements Function {
    public static final UrlResolver prefixSelector = new UrlResolver(0);
    public static final UrlResolver urlExtractor = new UrlResolver(1);
    public static final UrlResolver jsonParser = new UrlResolver(2);
    public final int kind;

    public UrlResolver(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        int version;
        String str;
        switch (this.kind) {
            case 0:
                String str2 = (String) obj;
                BasePresenter2 basePresenter = BackgroundAccompanimentManager.INSTANCE;
                // The v2 name is the base, then _v2_, then the device id. The v1 name is the base,
                // then an underscore, then the device id. Example: base bgm, device d1, config 1
                // and no bgm_v2_d1 file gives (1, bgm_d1).
                String str3 = str2 + "_v2_" + basePresenter.getDeviceId();
                // the old file name is used only while the config is below 2 and no v2 file exists
                if (GamePrefs.getInt2("CONFIG_LIVE_ROOM_003", 2) >= 2 || FileUtils.fileExists(str3)) {
                    version = 2;
                    str = str3;
                } else {
                    version = 1;
                    str = str2 + "_" + basePresenter.getDeviceId();
                }
                // The result pairs the chosen version number with the file name.
                return new Pair(Integer.valueOf(version), str);
            default:
                UploadUrlResponse uploadUrlResponse = (UploadUrlResponse) obj;
                if (uploadUrlResponse.isSuccess()) {
                    return uploadUrlResponse.mUrl;
                }
                // A failed response becomes an ApiException with code 4006 and the server's
                // message, which ends the Rx stream with that error.
                throw new ApiException(4006, uploadUrlResponse.getMessage());
        }
    }
}
