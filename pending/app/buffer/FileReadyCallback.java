/*
 * Turns a download completion into an update of a BingoItem.Slave. When the file arrives, the
 * slave stores the target and the file, then runs its ready callback, if one is set, on the thread
 * that delivered the file.
 */
package app.buffer;

import java.io.File;

import download.FileDownloader;
import kotlin.jvm.internal.Intrinsics;

public final class FileReadyCallback implements FileDownloader.Listener {
    public final BingoItem.Slave slave;
    public final Target target;

    public FileReadyCallback(BingoItem.Slave slave, Target target) {
        this.slave = slave;
        this.target = target;
    }

    @Override
    public final void onFileReady(File file) {
        BingoItem.Slave slave = this.slave;
        Target target = this.target;
        Intrinsics.checkNotNullParameter(slave, "$slave");
        Intrinsics.checkNotNullParameter(file, "file");
        // Target and file are written before the callback runs, so the callback can read both from
        // the slave.
        slave.target = target;
        slave.file = file;
        java.lang.Runnable runnable = slave.readyCallback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
