package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;

/**
 * Stands in for the AWS SDK's S3 transfers (SDK not served): there is no S3 here, so an upload
 * (e) fails at once through the listener with an AmazonClientException; d(tag, id) cancels
 * nothing. The Builder's fields are a the client, b the context, c the bucket, d the options.
 */
public class TransferUtility {
    private static int nextId = 1;

    public TransferUtility(AmazonS3 s3, Context context, String bucket, TransferUtilityOptions options, Object unused) {
    }

    public boolean d(String tag, int id) {
        return false;
    }

    public int e(String bucket, String key, File file, ObjectMetadata metadata, Object cannedAcl, TransferListener listener) {
        int id = nextId++;
        if (listener != null) {
            listener.a(id, TransferState.FAILED);
            listener.c(id, new AmazonClientException("no S3 service on this machine"));
        }
        return id;
    }

    public static class Builder {
        public AmazonS3 a;
        public Context b;
        public String c;
        public TransferUtilityOptions d;
    }
}
