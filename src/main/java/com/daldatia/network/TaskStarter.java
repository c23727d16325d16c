package com.daldatia.network;

import io.reactivex.functions.Consumer;
import app.audio3.Logger2;

/**
 * Runs before a worker's download flow: it waits for a permit when the downloader limits how
 * many downloads run at once (ReleaseTask gives it back), and records the prepare status.
 */
public class TaskStarter implements Consumer<DownloadTask> {
    public final DownloadWorker worker;

    public TaskStarter(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void accept(DownloadTask task) throws InterruptedException {
        if (worker.useSemaphore) {
            worker.semaphore.acquire();
            Logger2.logInfo("com.daldatia.network.g0", "availablePermits: " + worker.semaphore.availablePermits());
        }
        worker.updateStatus(task.withStatus(DownloadStatus.PREPARE));
    }
}
