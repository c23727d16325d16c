package app.chorus;

import kj.c_2;

public class BaseResponse implements Response {
    @Override
    public String getCode() {
        return mStatus;
    }

    @c_2("reason")
    private String mMessage;

    @c_2("status")
    private String mStatus;

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact, case-sensitive status "success" counts. A null status is false.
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
