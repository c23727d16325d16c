package com.android.billingclient.api;

import java.util.List;

/** Stands in for Play Billing's purchase query listener (library not served). */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
