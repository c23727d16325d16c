/*
 * Base for replies that carry status and reason fields. It always reports itself as available and
 * as having no next page.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class BaseResponse implements Response {
    @Override
    public String getCode() {
        return mStatus;
    }

    @SerializedName("reason")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact string "success" counts as success, and a null status gives false.
        return "success".equals(mStatus);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean hasNextPage() {
        return false;
    }
}
