/*
 * Consumer run on an upload response: it writes the upload url into the response, records the time
 * elapsed since startTime on the task, and logs the url with the response's mUrl.
 */
package com.daldatia.base;

import app.chorus.DownloadTask2;
import app.chorus.UploadUrlResponse;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class UploadResultConsumer implements Consumer {

    public final String url;
    public final DownloadTask2 info;
    public final long startTime;

    public UploadResultConsumer(String url, DownloadTask2 info, long startTime) {
        this.url = url;
        this.info = info;
        this.startTime = startTime;
    }

    @Override
    public final void accept(Object obj) {
        final String url = this.url;
        final DownloadTask2 info = this.info;
        long startTime = this.startTime;
        final UploadUrlResponse dynamicInfo = (UploadUrlResponse) obj;
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(info, "$info");
        dynamicInfo.mUploadUrl = url;
        // Milliseconds from System.currentTimeMillis, so startTime must come from the same clock;
        // for example, start 1000 and now 1750 give 750.
        info.durationMillis = System.currentTimeMillis() - startTime;
        StringBuilder builder = new StringBuilder("upload end: ");
        builder.append(url);
        builder.append(" -> ");
        LogBuilderUtils.appendAndLog(builder, dynamicInfo.mUrl, "MvvmRepositoryKtx");
    }
}
