package com.daldatia.network;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.Objects;

/**
 * Maps one block's range response to a RangeDownloadTask stream that handles that block's body.
 */
public class ResponseBodyMapper implements uo.f_2 {
    public final ChunkedDownloader downloader;
    public final ChunkedDownloader.Block block;

    public ResponseBodyMapper(ChunkedDownloader downloader, ChunkedDownloader.Block block) {
        this.downloader = downloader;
        this.block = block;
    }

    @Override
    public Object apply(Object o) {
        it.z_2 response = (it.z_2) o;
        ChunkedDownloader downloader = this.downloader;
        ChunkedDownloader.Block block = this.block;
        qr.h0_2 body = (qr.h0_2) response.b;
        // A response without a body fails only this block's stream.
        if (body == null) {
            throw new RuntimeException("Response body is NULL");
        }
        RangeDownloadTask rangeDownloadTask = new RangeDownloadTask(downloader, body, block);
        BackpressureStrategy mode = BackpressureStrategy.LATEST;
        int bufferSize = Flowable.c0;
        Objects.requireNonNull(mode, "mode is null");
        return new ap.b_2<>(rangeDownloadTask, mode);
    }
}
