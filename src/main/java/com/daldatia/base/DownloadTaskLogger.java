/*
 * Shared stateless Rx consumer that logs a download task's save path joined with its save name at
 * error level under the MvvmRepositoryKtx tag.
 */
package com.daldatia.base;

import com.daldatia.network.DownloadTask;
import app.audio3.Logger2;
import io.reactivex.functions.Consumer;

public final class DownloadTaskLogger implements Consumer {
    public static final DownloadTaskLogger INSTANCE = new DownloadTaskLogger();

    @Override
    public final void accept(Object obj) {
        // Any value other than a DownloadTask throws ClassCastException here.
        DownloadTask downloadTask = (DownloadTask) obj;
        Logger2.logError("MvvmRepositoryKtx", downloadTask.savePath + downloadTask.saveName);
    }
}
