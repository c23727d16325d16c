/*
 * Turns the server's upload-permission answer into the whole record upload chain, or into an
 * error. When permission is granted, a mix-file check runs first. LoginStatusCallback then maps
 * the record into file tasks, ActionDispatcher uploads each one, and the answers are gathered and
 * passed to RecordAddFunction to add the record. A shared IntRef status and a shared task list are
 * passed to the side-effect stages, which run on subscribe, on each result, on error, on dispose
 * and finally.
 */
package app.share;

import io.reactivex.Observable;

import app.chorus.ConfigOption;
import app.chorus.RecordUploadInfo;
import app.chorus.UploadPermission;
import app.karaoke.youtube3.ActionDispatcher;
import check.RecordData;
import com.daldatia.base.ApiException;
import com.daldatia.base.MultiCaseConsumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class UploadRecordFlow implements Function {
    public final RecordUploadInfo param;
    public final RecordData recordData;
    public final ShareRecordProxy outer;
    public final ConfigOption extra;

    @Override
    public final Object apply(Object object) {
        ShareRecordProxy shareRecordProxy = this.outer;
        RecordData recordData = this.recordData;
        RecordUploadInfo songInfo = this.param;
        ConfigOption configOption = this.extra;
        UploadPermission uploadPermission = (UploadPermission) object;
        Observable observable;
        // Upload goes ahead only when the answer reports success and mCanUpload is exactly "0";
        // any other case ends in the error branch.
        if (uploadPermission.isSuccess() && Intrinsics.areEqual("0", uploadPermission.mCanUpload)) {
            // visible becomes true only when mNeedUploadVocal is exactly "0".
            configOption.visible = Intrinsics.areEqual("0", uploadPermission.mNeedUploadVocal);
            ArrayList arrayList = new ArrayList<>();
            long startTimeMillis = System.currentTimeMillis();
            // 1 while the upload is running
            Ref.IntRef uploadStatus = new Ref.IntRef();
            uploadStatus.element = 1;
            String loginId = configOption.version;
            MixFileChecker mixFileChecker = new MixFileChecker(shareRecordProxy, configOption, recordData);
            Completable mixCheck = Completable.fromAction(mixFileChecker);
            // Single.just wraps the record, and LoginStatusCallback maps it to the file task list
            // while sharing arrayList with the later stages.
            Single uploadFiles = Single.just(recordData).map(new LoginStatusCallback(shareRecordProxy, recordData, arrayList, configOption));
            IdentityCallback identity = IdentityCallback.listInstance;
            // IdentityCallback casts the mapped value to List, so flattenAsObservable emits each
            // task separately.
            Observable uploadedList = uploadFiles.flattenAsObservable(identity);
            ActionDispatcher actionDispatcher = new ActionDispatcher(shareRecordProxy, 1);
            // Each file task is uploaded; the answers are gathered into one list, which the mix
            // check (subscribed first) precedes.
            Single uploadSource = uploadedList.flatMap(actionDispatcher).toList();
            // delaySubscription holds off the uploads until the mix check completes; if the check
            // fails, its error goes downstream and no file is uploaded.
            Observable addRecord = uploadSource.delaySubscription(mixCheck).flatMapObservable(new RecordAddFunction(shareRecordProxy, loginId, songInfo, recordData, arrayList));
            MultiCaseConsumer multiCaseConsumer = new MultiCaseConsumer(shareRecordProxy, recordData, configOption, 1);
            Observable savedRecord = addRecord.doOnSubscribe(multiCaseConsumer)
                    .doOnNext(new UploadSuccessConsumer(shareRecordProxy, recordData, configOption, songInfo, uploadStatus)).doOnError(new ShareCallbackHandler(uploadStatus, 0));
            // A cancelled upload's status is -1, which the completion task resets like a failure.
            UploadStatusReset cancelAction = new UploadStatusReset(uploadStatus);
            // doFinally runs after completion, error or dispose, so UploadRecordTask sees the
            // final status together with the start time and task list.
            observable = savedRecord.doOnDispose(cancelAction)
                    .doFinally(new UploadRecordTask(uploadStatus, shareRecordProxy, recordData, configOption, loginId, startTimeMillis, arrayList));
        } else {
            // Refused or failed permission becomes an ApiException with code 4006 that carries the
            // answer's message, and the chain errors at once.
            ApiException apiException = new ApiException(4006, uploadPermission.getMessage());
            observable = Observable.error(apiException);
        }
        return observable;
    }

    public UploadRecordFlow(ShareRecordProxy shareRecordProxy, RecordData recordData, RecordUploadInfo songInfo, ConfigOption configOption) {
        this.outer = shareRecordProxy;
        this.recordData = recordData;
        this.param = songInfo;
        this.extra = configOption;
    }
}
