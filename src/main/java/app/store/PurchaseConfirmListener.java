/*
 * Handles the button chosen in the purchase confirmation dialog that StoreFragment.onItemClick
 * builds, and only index 1 acts. Coin products go to the view model's loadDetail with the product
 * amount, and an ExchangePresenter handles the result. Every other product starts a purchase
 * through shareContent with the product ID, the user id and the price as text, logging these first
 * when logging is enabled.
 */
package app.store;

import androidx.fragment.app.FragmentActivity;

import app.audio3.AppConfig;
import app.audio3.Logger2;
import app.callback.IndexCallback;
import com.daldatia.page.store.StoreViewModel;

public final class PurchaseConfirmListener implements IndexCallback {
	public final boolean useCoin;
	public final StoreFragment fragment;
	public final Product item;

	public PurchaseConfirmListener(boolean useCoin, StoreFragment fragment, Product product) {
		this.useCoin = useCoin;
		this.fragment = fragment;
		item = product;
	}

	@Override
	public final void onIndex(int n) {
		boolean buyWithCoin = useCoin;
		StoreFragment fragment = this.fragment;
		Product product = item;
		final int i = StoreFragment.DEFAULT_VALUE;
		if (n == 1) {
			if (buyWithCoin) {
				StoreViewModel storeViewModel = fragment.getStoreViewModel();
				int biValue = product.getAmount();
				storeViewModel.subscribe(storeViewModel.getModel().loadDetail(biValue),
						new ExchangePresenter(storeViewModel));
			} else {
				StoreViewModel storeViewModel = fragment.getStoreViewModel();
				FragmentActivity bindActivity = fragment.requireActivity();
				String sku = product.getProductID();
				int biValue = product.getAmount();
				// The price is passed as its decimal string, so 499 becomes "499".
				String priceStr = String.valueOf(product.getPrice());
				if (Logger2.isLoggingEnabled()) {
					Logger2.logInfo(storeViewModel.className3, AppConfig.getUserId()
							+ " " + sku + ", " + biValue + ", " + priceStr);
				}
				storeViewModel.shareContent(bindActivity, sku, AppConfig.getUserId(),
						null, priceStr);
			}
		}
	}
}
