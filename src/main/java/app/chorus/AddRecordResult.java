/*
 * Response model for adding a recording. Gson maps the "playUrl" and "recordId" keys onto public
 * fields, next to the code and message inherited from BaseResponse2.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class AddRecordResult extends BaseResponse2 {
    @SerializedName("playUrl")
    public String mPlayUrl;
    @SerializedName("recordId")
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
