/*
 * Turns the HTTP response for one download block into an Observable that streams the body through
 * a RangeDownloadTask bound to that block and downloader. It is the last flatMap step in each
 * block's chain in ChunkedDownloader.
 */
package com.daldatia.network;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ResponseBodyMapper implements io.reactivex.functions.Function<Response<ResponseBody>, Observable<Object>> {
    public final ChunkedDownloader downloader;
    public final ChunkedDownloader.Block block;

    public ResponseBodyMapper(ChunkedDownloader downloader, ChunkedDownloader.Block block) {
        this.downloader = downloader;
        this.block = block;
    }

    @Override
    public Observable<Object> apply(Response<ResponseBody> response) {
        ChunkedDownloader downloader = this.downloader;
        ChunkedDownloader.Block block = this.block;
        ResponseBody body = response.body();
        // A null body, which Retrofit returns for unsuccessful responses, fails the block's stream
        // here instead of creating a task.
        if (body == null) {
            throw new RuntimeException("Response body is NULL");
        }
        RangeDownloadTask rangeDownloadTask = new RangeDownloadTask(downloader, body, block);
        return Observable.create(rangeDownloadTask);
    }
}
