/*
 * Declares the billing-record operations: insert, lookup by purchase token or user id,
 * purchase-state update, and delete by token.
 */
package app.billing.jobs;

import java.util.List;

public interface BillingDao {
    void updatePurchaseState(String purchaseToken, int purchaseState);

    void insert(BillingInfo billing);

    BillingInfo getByPurchaseToken(String purchaseToken);

    void deleteByPurchaseToken(String purchaseToken);

    List<BillingInfo> getByUserId(String userId);
}
