package com.daldatia.network;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

import java.io.File;

/**
 * The subscriber TimeoutTask puts on a worker's download flow: it keeps the subscription (so the
 * worker can cancel it and is not started twice) and passes each state of the task on.
 */
public class TimeoutHandler implements FlowableSubscriber<DownloadTask> {
    public final DownloadWorker worker;

    public TimeoutHandler(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onSubscribe(Subscription s) {
        worker.subscription = s;
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(DownloadTask task) {
        worker.updateStatus(task);
    }

    @Override
    public void onError(Throwable t) {
        worker.updateStatus(worker.task.withStatusAndError(DownloadStatus.FAILED, t));
    }

    @Override
    public void onComplete() {
        DownloadTask task = worker.task;
        if (task.status != DownloadStatus.CANCEL) {
            task.downloadedSize = task.totalSize;
            DownloadTask.DownloadListener listener = task.mDownloadListener;
            if (listener != null) {
                File file = new File(task.getFilePath());
                listener.onDownloaded(file, file);
            }
            worker.updateStatus(task.withStatus(DownloadStatus.COMPLETED));
        }
    }
}
