package com.amazonaws.mobileconnectors.s3.transferutility;

/** Stands in for the AWS SDK's transfer states (SDK not served). */
public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, CANCELED, FAILED
}
