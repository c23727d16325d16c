package com.amazonaws.services.s3;

/** Stands in for the AWS SDK's S3 client type (SDK not served). */
public interface AmazonS3 {
}
