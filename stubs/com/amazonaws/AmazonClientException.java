package com.amazonaws;

/**
 * Stand-in for the AWS SDK's AmazonClientException (the SDK is not served): the error an S3 call
 * fails with; the app only tells it apart from other errors.
 */
public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
