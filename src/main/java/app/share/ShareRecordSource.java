package app.share;

import androidx.lifecycle.LiveData;
import app.chorus.AddRecordResult;
import app.chorus.ConfigOption;
import app.chorus.RecordUploadInfo;
import check.RecordData;

public interface ShareRecordSource {
    LiveData<AddRecordResult> queryRecordInfo(RecordData recordData, RecordUploadInfo songInfo, ConfigOption configOption);

    /**
     * Stops the upload running under this record id, if any.
     */
    void cancelUpload(String key);
}
