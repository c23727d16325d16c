/*
 * Download listener that, once a file finishes, passes the shadow and real file paths to
 * AudioFileUtils.cryptFile together with a useCrypt flag fixed at construction. A false result
 * becomes a RuntimeException whose message names the flag.
 */
package app.download3;

import com.daldatia.network.DownloadTask;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.AudioFileUtils;

import java.io.File;

public final class ShadowCryptCallback implements DownloadTask.DownloadListener {
    public final boolean useCrypt;

    public ShadowCryptCallback(boolean useCrypt) {
        this.useCrypt = useCrypt;
    }

    /**
     * For example, defaults 1 forces useCrypt to true, while defaults 0 keeps the passed value.
     */
    public ShadowCryptCallback(boolean useCrypt, int defaults) {
        // bit 0 of defaults selects the default value true
        this.useCrypt = (defaults & 1) != 0 ? true : useCrypt;
    }

    @Override
    public void onDownloaded(File shadow, File real) {
        Intrinsics.checkNotNullParameter(shadow, "shadow");
        Intrinsics.checkNotNullParameter(real, "real");
        if (!AudioFileUtils.cryptFile(shadow.getAbsolutePath(), real.getAbsolutePath(), useCrypt)) {
            throw new RuntimeException(android.support.v4.media.StringBuilderFactory.create("crypt: ")
                    .append(useCrypt)
                    .append(" shadow file error!")
                    .toString());
        }
    }

    /**
     * Widens clone to public and defers to Object.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
