@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

// Stands in for Play Billing's Kotlin extensions (billing-ktx, not served). They answer unpaid:
// consuming finds nothing owned, and no product is offered.

class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    ConsumeResult(BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "not owned"), params.purchaseToken)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK, ""), emptyList())
