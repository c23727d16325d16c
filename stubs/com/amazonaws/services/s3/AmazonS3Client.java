package com.amazonaws.services.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

/** Stands in for the AWS SDK's S3 client (SDK not served): reaches no server. */
public class AmazonS3Client implements AmazonS3 {
    public AmazonS3Client(CognitoCachingCredentialsProvider credentials, Region region, ClientConfiguration configuration) {
    }
}
