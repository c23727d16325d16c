package com.daldatia.network;

import io.reactivex.Flowable;

import java.io.File;

/**
 * A way of fetching a worker's task into its file (ChunkedDownloader fetches it in blocks).
 */
public abstract class BaseDownloader {
    public final DownloadWorker worker;
    public final DownloadTask task;
    public final File file;

    public BaseDownloader(DownloadWorker worker, DownloadTask task) {
        this.worker = worker;
        this.task = task;
        this.file = new File(task.getFilePath());
    }

    public abstract Flowable<DownloadTask> download(HttpService service);

    /** Sets the task's progress from what an earlier run left. */
    public abstract void initialize();

    /** The whole file is written. */
    public void cleanup() {
        task.downloadedSize = task.totalSize;
    }
}
