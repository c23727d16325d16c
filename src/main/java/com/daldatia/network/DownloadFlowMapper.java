/*
 * Turns a download task into the flow of updates for its download, and the path depends on whether
 * the task can resume. Resumable tasks first request the whole file with an open-ended Range
 * header, and ResponseHandler processes the reply. Other tasks get a resolved file name and go
 * straight to the worker's downloadFully.
 */
package com.daldatia.network;

import java.util.Objects;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableFromPublisher;
import app.audio3.Logger2;
import org.reactivestreams.Publisher;

public class DownloadFlowMapper implements Function<Object, Flowable<DownloadTask>> {
    public final DownloadWorker worker;

    public DownloadFlowMapper(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public Flowable<DownloadTask> apply(Object o) {
        // The cast is unchecked; any input other than a DownloadTask throws ClassCastException.
        DownloadTask task = (DownloadTask) o;
        Logger2.logInfo("com.daldatia.network.g0", "checkAndDownload on: " + Thread.currentThread().getName());
        DownloadWorker downloadWorker = this.worker;
        Flowable<DownloadTask> flowable;
        if (task.resumable) {
            //可以断点续传
            long startTime = System.currentTimeMillis();
            // LATEST keeps only the newest item if downstream lags; startTime is taken before the
            // request and handed to ResponseHandler.
            flowable = downloadWorker.service.getRange("bytes=0-", task.url)
                    .toFlowable(BackpressureStrategy.LATEST).flatMap(new ResponseHandler(downloadWorker, startTime, task));
        } else {
            //不能断点续传
            task.saveName = androidx.appcompat.widget.FileNames.nameOrGuess(task.saveName, task.url, null);
            // The range and chunk flags are set on the task before downloadFully reads it.
            task.rangeFlag = Boolean.FALSE;
            task.chunkFlag = Boolean.TRUE;
            Publisher<DownloadTask> publisher = downloadWorker.downloadFully(task);
            // downloadFully returns a plain Publisher; a Flowable is used as it is, and anything
            // else is wrapped so the result type matches.
            if (publisher instanceof Flowable) {
                flowable = (Flowable<DownloadTask>) publisher;
            } else {
                Objects.requireNonNull(publisher, "source is null");
                flowable = new FlowableFromPublisher<>(publisher);
            }
        }
        return flowable;
    }
}
