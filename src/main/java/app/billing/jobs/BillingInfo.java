/*
 * Immutable record of one purchase, as stored in a billing_table row by BillingDao_Impl, with
 * value-style equals, hashCode and toString over all eight fields.
 */
package app.billing.jobs;

import kotlin.jvm.internal.Intrinsics;

public final class BillingInfo {
    public final String sku;
    /**
     * Stored in f20 and used by BillingDao_Impl as the key to look up, update and delete rows.
     */
    public final String purchaseToken;
    /**
     * Stored in f30 and matched by getByUserId.
     */
    public final String userId;
    public final String price;
    /**
     * Stored in f50, which is the only column updatePurchaseState rewrites.
     */
    public final int purchaseState;
    public final String verifyCode;
    public final String originalJson;
    public final String signature;

    public BillingInfo(String sku, String purchaseToken, String userId, String price, int purchaseState,
            String verifyCode, String originalJson, String signature) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.userId = userId;
        this.price = price;
        this.purchaseState = purchaseState;
        this.verifyCode = verifyCode;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BillingInfo)) {
            return false;
        }
        BillingInfo other = (BillingInfo) o;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(sku, other.sku)) {
            return false;
        }
        if (!Intrinsics.areEqual(purchaseToken, other.purchaseToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(userId, other.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(price, other.price)) {
            return false;
        }
        if (purchaseState != other.purchaseState) {
            return false;
        }
        if (!Intrinsics.areEqual(verifyCode, other.verifyCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(originalJson, other.originalJson)) {
            return false;
        }
        if (!Intrinsics.areEqual(signature, other.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with factor 31, each string by its hashCode and
        // purchaseState as its raw int value. The signature hash is added last without a further
        // multiply.
        int result = sku.hashCode() * 31;
        result = (result + purchaseToken.hashCode()) * 31;
        result = (result + userId.hashCode()) * 31;
        result = ((result + price.hashCode()) * 31 + purchaseState) * 31;
        result = (result + verifyCode.hashCode()) * 31;
        result = (result + originalJson.hashCode()) * 31;
        return signature.hashCode() + result;
    }

    @Override
    public String toString() {
        return "BillingInfo(sku=" + sku + ", purchaseToken=" + purchaseToken + ", userId=" + userId
                + ", price=" + price + ", purchaseState=" + purchaseState + ", verifyCode=" + verifyCode
                + ", originalJson=" + originalJson + ", signature=" + signature + ')';
    }
}
