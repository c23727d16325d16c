package app.chorus;

import kj.c_2;

/**
 * Result of adding a record: the play URL and the new record id.
 */
public class AddRecordResult extends BaseResponse2 {
    @c_2("playUrl")
    public String mPlayUrl;
    @c_2("recordId")
    public String mRecordId;

    @Override
    public String toString() {
        return "AddRecordResult{" +
                "mPlayUrl='" + mPlayUrl + '\'' +
                ", mRecordId='" + mRecordId + '\'' +
                ", mCode=" + mCode + '\'' +
                ", mMessage='" + mMessage +
                '}';
    }
}
