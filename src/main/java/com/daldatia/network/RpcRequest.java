package com.daldatia.network;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * The download and cache side of the request client: NetworkManager hands these on to its
 * downloader.
 */
public interface RpcRequest {
    boolean isCached(String path);

    Observable<DownloadResult> enqueueDownload(String uri, String sharedKey, String destDir, String destName,
            DownloadTask.DownloadListener listener);

    Completable getTask(String url);

    Flowable<DownloadTask> enqueue(DownloadTask task);
}
