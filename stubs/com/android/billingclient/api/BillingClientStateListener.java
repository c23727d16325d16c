package com.android.billingclient.api;

/** Stands in for Play Billing's connection listener (library not served). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
