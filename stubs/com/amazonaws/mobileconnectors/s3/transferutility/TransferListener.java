package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Stands in for the AWS SDK's transfer listener (SDK not served), under the names its
 * implementors use: a(id, state) state change, b(id, current, total) progress, c(id, error).
 */
public interface TransferListener {
    void a(int id, TransferState state);

    void b(int id, long bytesCurrent, long bytesTotal);

    void c(int id, Exception error);
}
