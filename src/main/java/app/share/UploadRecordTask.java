/*
 * Completion action for a record upload. Unless the shared status is 1, it resets the record's
 * status to 0; then it deletes the temp files and logs the outcome with the status, elapsed time,
 * upload list, and song and device details. The status Ref is shared with ShareCallbackHandler,
 * which writes 0 on error, and UploadStatusReset, which writes -1.
 */
package app.share;

import app.audio3.LogProxy;
import app.audio3.SongFileUtils;
import app.chorus.ConfigOption;
import check.RecordData;
import com.welrafen.kaudio.KAudio;
import io.reactivex.functions.Action;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class UploadRecordTask implements Action {
    public final Ref.IntRef uploadStatus;
    public final ShareRecordProxy owner;
    public final RecordData recordData;
    public final ConfigOption extra;
    public final String loginId;
    public final long startTime;
    public final List uploadList;

    @Override
    public final void run() {
        Ref.IntRef uploadStatus = this.uploadStatus;
        ShareRecordProxy shareRecordProxy = this.owner;
        RecordData recordData = this.recordData;
        ConfigOption configOption = this.extra;
        String str = this.loginId;
        long j = this.startTime;
        List list = this.uploadList;
        Intrinsics.checkNotNullParameter(uploadStatus, "$uploadStatus");
        Intrinsics.checkNotNullParameter(shareRecordProxy, "this$0");
        Intrinsics.checkNotNullParameter(recordData, "$recordData");
        Intrinsics.checkNotNullParameter(configOption, "$extra");
        Intrinsics.checkNotNullParameter(list, "$uploadList");
        // Both 0 and -1 count as not uploaded here.
        if (uploadStatus.element != 1) {
            shareRecordProxy.setRecordStatus(recordData, configOption, 0);
        }
        // Fails with a NullPointerException if loginId is null, before any temp file is deleted.
        Intrinsics.checkNotNullExpressionValue(str, "loginId");
        // The logged status is the value the shared Ref holds at this point, after the record
        // status update above.
        int i = uploadStatus.element;
        shareRecordProxy.deleteTempFiles();
        // Elapsed milliseconds since startTime; for example, a start of 10,000 and a current time
        // of 13,500 give 3,500.
        long currentTimeMillis = System.currentTimeMillis() - j;
        LogProxy logProxy = LogProxy.INSTANCE;
        String str2 = recordData.getSongId();
        int songSourceType = SongFileUtils.getSongSourceType(recordData);
        int deviceType = KAudio.getDeviceType();
        String productName = KAudio.getProductName();
        Intrinsics.checkNotNullExpressionValue(productName, "getProductName()");
        logProxy.onSongListLoaded(str, i, currentTimeMillis, list, str2, songSourceType, deviceType, productName);
    }

    public UploadRecordTask(Ref.IntRef uploadStatus2, ShareRecordProxy shareRecordProxy, RecordData recordData2, ConfigOption configOption, String str, long j, List list) {
        this.uploadStatus = uploadStatus2;
        this.owner = shareRecordProxy;
        this.recordData = recordData2;
        this.extra = configOption;
        this.loginId = str;
        this.startTime = j;
        this.uploadList = list;
    }
}
