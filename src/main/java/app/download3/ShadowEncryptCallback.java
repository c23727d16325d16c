/*
 * Download listener that, on completion, hands the shadow and real file paths to
 * AudioFileUtils.encryptFile. A false result is turned into a RuntimeException, so failure is
 * thrown out of onDownloaded instead of being returned.
 */
package app.download3;

import com.daldatia.network.DownloadTask;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.AudioFileUtils;

import java.io.File;

public final class ShadowEncryptCallback implements DownloadTask.DownloadListener {
    @Override
    public void onDownloaded(File shadow, File real) {
        Intrinsics.checkNotNullParameter(shadow, "shadow");
        Intrinsics.checkNotNullParameter(real, "real");
        if (!AudioFileUtils.encryptFile(shadow.getAbsolutePath(), real.getAbsolutePath())) {
            throw new RuntimeException("encrypt shadow file error!");
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
