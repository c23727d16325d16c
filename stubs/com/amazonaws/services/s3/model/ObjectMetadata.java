package com.amazonaws.services.s3.model;

/** Stands in for the AWS SDK's object metadata (SDK not served). */
public class ObjectMetadata {
}
