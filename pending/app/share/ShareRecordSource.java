package app.share;

import androidx.lifecycle.LiveData;
import app.chorus.AddRecordResult;
import app.chorus.ConfigOption;
import app.chorus.RecordUploadInfo;
import check.RecordData;

public interface ShareRecordSource {
    LiveData<AddRecordResult> queryRecordInfo(RecordData recordData, RecordUploadInfo songInfo, ConfigOption configOption);

    /**
     * Takes a single id string; which user record it names is up to the implementation.
     */
    void deleteChatUser(String str);
}
