package app.share;

import androidx.lifecycle.LiveData;
import app.chorus.AddRecordResult;
import app.chorus.ConfigOption;
import app.data.SongInfo;
import check.RecordData;

public interface ShareRecordSource {
    LiveData<AddRecordResult> queryRecordInfo(RecordData recordData, SongInfo songInfo, ConfigOption configOption);

    /**
     * Takes a single id string; which user record it names is up to the implementation.
     */
    void deleteChatUser(String str);
}
