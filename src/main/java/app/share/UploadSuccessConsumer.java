/*
 * Handles each add-record answer in the upload chain. A failed answer sets the shared upload
 * status to 0 and stops there. A successful answer stores the new record id on the record data, in
 * the repository under the song's id and in RecordManager, along with the play URL and the share
 * type. When configOption.enabled is set, it also updates the local record's category, marks it in
 * RecordManager and sets the proxy's record status to 3.
 */
package app.share;

import app.chorus.AddRecordResult;
import app.chorus.ConfigOption;
import app.chorus.RecordUploadInfo;
import app.download.RecordManager;
import check.RecordData;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;

public final class UploadSuccessConsumer implements Consumer {
    public final ConfigOption extra;
    public final Ref.IntRef uploadStatus;
    public final RecordUploadInfo param;
    public final RecordData recordData;
    public final ShareRecordProxy outer;

    @Override
    public final void accept(Object object) {
        ShareRecordProxy shareRecordProxy = this.outer;
        RecordData recordData = this.recordData;
        ConfigOption configOption = this.extra;
        Ref.IntRef uploadStatus = this.uploadStatus;
        AddRecordResult addRecordResult = (AddRecordResult) object;
        // A status of 0 is the value UploadRecordTask reads in doFinally, and no record id is
        // stored in this case.
        if (!addRecordResult.isSuccess()) {
            uploadStatus.element = 0;
            return;
        }
        recordData.setRecordId(addRecordResult.mRecordId);
        shareRecordProxy.repository.updateString(recordData.getSongInfo().getId(), addRecordResult.mRecordId);
        RecordManager.getInstance().updateRecordId2(recordData.localId, addRecordResult.mRecordId);
        RecordManager.getInstance().updateRecordPlayUrl(addRecordResult.mRecordId, addRecordResult.mPlayUrl);
        RecordManager.getInstance().updateExtraShareType(addRecordResult.mRecordId, recordData.shareType);
        // These extra updates use the local record id, and they run only after the record id
        // updates above have succeeded.
        if (configOption.enabled) {
            RecordManager.getInstance().setSourceCategoryType(recordData.localId, 3);
            RecordManager.getInstance().markRecordFailed(recordData.localId);
            shareRecordProxy.setRecordStatus(recordData, configOption, 3);
        }
    }

    public UploadSuccessConsumer(ShareRecordProxy shareRecordProxy, RecordData recordData, ConfigOption configOption, RecordUploadInfo songInfo, Ref.IntRef uploadStatus) {
        this.outer = shareRecordProxy;
        this.recordData = recordData;
        this.extra = configOption;
        this.param = songInfo;
        this.uploadStatus = uploadStatus;
    }
}
