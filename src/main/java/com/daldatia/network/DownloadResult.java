package com.daldatia.network;

/**
 * The result of a file download through the repository (downloadFile, download): its status, and
 * the downloaded file's path as data.
 */
public class DownloadResult extends ApiResponse<String> {
    private transient boolean finished;
    private transient boolean succeeded;
    private transient String reason;

    /** A finished download: data is the file's path, message the status name or the error. */
    public static DownloadResult of(boolean succeeded, String path, String reason) {
        DownloadResult result = new DownloadResult();
        result.finished = true;
        result.succeeded = succeeded;
        result.reason = reason;
        result.data = path;
        return result;
    }

    @Override
    public boolean isSuccess() {
        return finished ? succeeded : super.isSuccess();
    }

    @Override
    public String getCode() {
        return finished ? (succeeded ? "success" : "fail") : super.getCode();
    }

    @Override
    public String getMessage() {
        return finished ? reason : super.getMessage();
    }
}
