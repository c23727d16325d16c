package com.amazonaws.mobileconnectors.s3.transferutility;

/** Stands in for the AWS SDK's transfer options (SDK not served). */
public class TransferUtilityOptions {
}
