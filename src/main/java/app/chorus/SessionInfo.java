/*
 * Adds a session id, a timestamp and a user id, each with a read-only getter, to the status and
 * reason that BaseResponse provides.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class SessionInfo extends BaseResponse {
    @SerializedName("session_id")
    private String mSessionId;

    @SerializedName("timestamp")
    private long mTimestamp;

    @SerializedName("user_id")
    private int mUserId;

    public String getSessionId() {
        return mSessionId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getUserId() {
        return mUserId;
    }
}
