package com.daldatia.network;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import org.reactivestreams.Publisher;
import retrofit2.Response;
import app.audio3.Logger2;

/**
 * Reads the answer to the "bytes=0-" probe of DownloadFlowMapper: a 206 answer with a length
 * means the server sends ranges, and the task goes to ChunkedDownloader's blocks; any other
 * success is written as one stream.
 */
public class ResponseHandler implements Function<Response<ResponseBody>, Publisher<DownloadTask>> {
    public final DownloadWorker worker;
    public final long startTime;
    public final DownloadTask task;

    public ResponseHandler(DownloadWorker worker, long startTime, DownloadTask task) {
        this.worker = worker;
        this.startTime = startTime;
        this.task = task;
    }

    @Override
    public Publisher<DownloadTask> apply(Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            throw new RuntimeException(response.message());
        }
        Logger2.logInfo("com.daldatia.network.g0", "probe " + task.url + " in " + (System.currentTimeMillis() - startTime) + "ms");
        ResponseBody body = response.body();
        long length = body == null ? -1L : body.contentLength();
        boolean ranged = response.code() == 206 && length > 0;
        task.rangeFlag = ranged;
        task.chunkFlag = !ranged;
        if (!ranged) {
            return worker.writeFully(task, response);
        }
        if (body != null) {
            body.close();
        }
        task.totalSize = length;
        ChunkedDownloader downloader = new ChunkedDownloader(worker, task);
        downloader.initialize();
        return downloader.download(worker.service);
    }
}
