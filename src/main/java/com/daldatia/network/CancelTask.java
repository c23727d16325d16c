/*
 * RxJava action run when the download flow is cancelled: it logs the task tag and passes the
 * worker a copy of its task marked with status 1.
 */
package com.daldatia.network;

import io.reactivex.functions.Action;
import app.audio3.Logger2;

public class CancelTask implements Action {
    public final DownloadWorker worker;

    public CancelTask(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        Logger2.logDebug("com.daldatia.network.g0", "DownloadTask[" + this.worker.task.tag + "] cancel!");
        DownloadWorker downloadWorker = this.worker;
        // withStatus also sets status 1 on the worker's own task.
        downloadWorker.updateStatus(downloadWorker.task.withStatus(1));
    }
}
