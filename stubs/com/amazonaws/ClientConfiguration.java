package com.amazonaws;

/** Stands in for the AWS SDK's client settings (SDK not served): e is the socket timeout in ms. */
public class ClientConfiguration {
    public int e;
}
