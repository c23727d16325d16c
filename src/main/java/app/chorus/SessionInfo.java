package app.chorus;

import kj.c_2;

public class SessionInfo extends BaseResponse {
    /**
     * Field names map to the JSON keys given in each annotation.
     */
    @c_2("session_id")
    private String mSessionId;

    @c_2("timestamp")
    private long mTimestamp;

    @c_2("user_id")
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
