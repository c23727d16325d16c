package com.daldatia.network;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * NetworkManager's downloader: one DownloadWorker a tag (the url when a task has none), at most
 * three downloads at once. isCached tells whether a tag (or url) is being downloaded, getTask(url)
 * cancels that download.
 */
public class RpcRequestImpl implements RpcRequest {
    public final HttpService service;
    public final Semaphore semaphore = new Semaphore(3);
    public final Map<String, DownloadWorker> workers = new ConcurrentHashMap<>();

    /**
     * longTimeoutService is NetworkManager's upload client; downloads use service only.
     */
    public RpcRequestImpl(HttpService service, HttpService longTimeoutService) {
        this.service = service;
    }

    private static String keyOf(DownloadTask task) {
        return task.tag != null ? task.tag : task.url;
    }

    /** The worker of a tag, or of the task downloading that url. */
    private DownloadWorker find(String id) {
        DownloadWorker worker = workers.get(id);
        if (worker == null) {
            for (DownloadWorker each : workers.values()) {
                if (each.task.url != null && each.task.url.equals(id)) {
                    return each;
                }
            }
        }
        return worker;
    }

    @Override
    public boolean isCached(String path) {
        DownloadWorker worker = find(path);
        return worker != null && worker.subscription != null;
    }

    /** Downloads url into dir/fileName under tag; the result's data is the file's path. */
    @Override
    public Observable<DownloadResult> enqueueDownload(String url, String dir, String fileName, String tag,
            DownloadTask.DownloadListener listener) {
        DownloadTask task = new DownloadTask(url, dir, fileName);
        task.tag = tag;
        task.mDownloadListener = listener;
        // A worker's states end with its last one (DownloadWorker.updateStatus).
        return enqueue(task)
                .lastElement()
                .map(state -> DownloadResult.of(state.status == DownloadStatus.COMPLETED, state.getFilePath(),
                        state.throwable == null ? DownloadTask.STATUS_NAMES.get(state.status) : state.throwable.getMessage()))
                .toObservable();
    }

    @Override
    public Completable getTask(String url) {
        return Completable.fromAction(() -> {
            DownloadWorker worker = find(url);
            if (worker != null) {
                workers.remove(keyOf(worker.task), worker);
                worker.cancel();
            }
        });
    }

    @Override
    public Flowable<DownloadTask> enqueue(DownloadTask task) {
        String key = keyOf(task);
        DownloadWorker worker = workers.get(key);
        if (worker == null || worker.states.hasComplete() || worker.states.hasThrowable()) {
            worker = new DownloadWorker(task, service, semaphore);
            workers.put(key, worker);
            final DownloadWorker started = worker;
            worker.start();
            return started.states.doFinally(() -> {
                if (started.states.hasComplete()) {
                    workers.remove(key, started);
                }
            });
        }
        return worker.states;
    }
}
