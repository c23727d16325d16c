package com.android.billingclient.api;

/** Stands in for Play Billing's in-app message listener (library not served); the stand-in never calls it. */
public interface InAppMessageResponseListener {
    void onInAppMessageResponse(Object result);
}
