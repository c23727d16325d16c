/*
 * Rx consumer for a diamond-store response. It acts only when it was built with recordPurchase and
 * the response reports success. It then passes the returned user id, diamond count and coin count
 * to Billing.applyBalance and sets a global flag through ApiPaths.
 */
package app.store;

import com.daldatia.base.ApiPaths;
import com.daldatia.page.billing.Billing;
import io.reactivex.functions.Consumer;

public final class BillingRestoreConsumer implements Consumer {
	public final boolean recordPurchase;

	public BillingRestoreConsumer(boolean recordPurchase) {
		this.recordPurchase = recordPurchase;
	}

	@Override
	public final void accept(Object p0) {
		boolean recordPurchase = this.recordPurchase;
		final DiamondStoreInfo storeInfo = (DiamondStoreInfo) p0;
		if (recordPurchase && storeInfo.isSuccess()) {
			UserInfo userInfo = storeInfo.getUserInfo();
			// A missing userInfo still makes the call, passing null for all three values instead
			// of skipping it.
			Billing.applyBalance(userInfo != null ? userInfo.getUserId() : null, userInfo != null ? userInfo.getDiamondNum() : null,
					userInfo != null ? userInfo.getCoinNum() : null, true);
			ApiPaths.setGlobalFlags(true, 8);
		}
	}
}
