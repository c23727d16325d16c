/*
 * Picks how a file is uploaded once the before-upload call has returned its config. The task's
 * save path is set from the config in every case. When the call succeeded and the upload type is
 * non-zero, a direct S3 upload is emitted first, and each of its emissions is followed by the
 * server upload to the same URL. Otherwise only the server upload is returned.
 */
package com.daldatia.base;

import java.io.File;
import java.util.Objects;

import android.support.v4.media.StringBuilderFactory;
import app.audio3.Logger2;
import kotlin.jvm.internal.Intrinsics;
import app.chorus.AwsUploadConfig;
import app.chorus.BaseResponse2;
import app.chorus.UploadUrlResponse;
import app.chorus.DownloadTask2;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class UploadStep
implements Function<BaseResponse2, Observable<UploadUrlResponse>> {
    public final DownloadTask2 info;
    public final String url;
    public final AbstractRepository service;
    public final File file;

    public UploadStep(DownloadTask2 info, String url, AbstractRepository service, File file) {
        this.info = info;
        this.url = url;
        this.service = service;
        this.file = file;
    }

    @Override
    public final Observable<UploadUrlResponse> apply(BaseResponse2 object) {
        Observable observable;
        DownloadTask2 info = this.info;
        String url = this.url;
        AbstractRepository service = this.service;
        File file = this.file;
        // The argument is cast to AwsUploadConfig, so any other BaseResponse2 throws a
        // ClassCastException here.
        AwsUploadConfig beforeUpload = (AwsUploadConfig) object;
        Intrinsics.checkNotNullParameter(info, "$info");
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(beforeUpload, "beforeUpload");
        // The key is copied even when the before-upload call failed. The upload key is the
        // config's url (the object key S3UploadEmitter uploads under), kept as the task's save path.
        info.savePath = beforeUpload.getUrl();
        // An upload type of 0 selects the server path even when the call succeeded.
        if (beforeUpload.isSuccess() && beforeUpload.getUploadType() != 0) {
            Logger2.logInfo("MvvmRepositoryKtx", "upload: direct to AWS: " + url);
            NetworkApi api = (NetworkApi) service.networkModule;
            Objects.requireNonNull(api);
            S3UploadEmitter directUpload = new S3UploadEmitter(api, beforeUpload, file, url);
            Observable directObservable = Observable.create(directUpload);
            // The server upload is the same request the fallback branch makes. Here it serves as
            // the inner stream of the flatMap below.
            Observable next = ((NetworkApi) service.networkModule).uploadFile(url, file);
            Objects.requireNonNull(next, "next is null");
            // flatMap subscribes to the server upload once per item the direct upload emits. If
            // the direct upload emits nothing or fails, the server upload never runs.
            observable = directObservable.flatMap(value -> next);
        } else {
            // Only a failed reply is logged with its message; a success with upload type 0 goes
            // straight to the server path.
            if (!beforeUpload.isSuccess()) {
                Logger2.logDebug("MvvmRepositoryKtx",
                        StringBuilderFactory.create("beforeUpload: ").append(beforeUpload.getMessage()).toString());
            }
            Logger2.logInfo("MvvmRepositoryKtx", "upload: by server: " + url);
            observable = ((NetworkApi) service.networkModule).uploadFile(url, file);
        }
        return observable;
    }
}
