/*
 * Builds the worker's download flow without subscribing to it. The task is emitted on the io
 * scheduler, TaskStarter runs for it, and DownloadFlowMapper supplies the actual download stream.
 * The result is stored in the worker's downloadFlow, with a cancel action and a finally action
 * attached.
 */
package com.daldatia.network;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import io.reactivex.schedulers.Schedulers;

public class SubscribeTask implements Action {
    public final DownloadWorker worker;

    public SubscribeTask(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        DownloadWorker downloadWorker = worker;
        Flowable<DownloadTask> flowable = Flowable.just(downloadWorker.task)
                .subscribeOn(Schedulers.io())
                .doOnNext(new TaskStarter(downloadWorker))
                .flatMap(new DownloadFlowMapper(downloadWorker)::apply, false, Flowable.bufferSize(), Flowable.bufferSize());
        // a cancel hook without subscribe or request callbacks
        downloadWorker.downloadFlow = new FlowableDoOnLifecycle(flowable, Functions.emptyConsumer(),
                Functions.EMPTY_LONG_CONSUMER, new CancelTask(downloadWorker))
                .doFinally(new ReleaseTask(downloadWorker));
    }
}
