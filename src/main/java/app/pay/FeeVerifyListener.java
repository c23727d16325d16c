/*
 * Handles the fee verification dialog for orders that are not diamond purchases: index 1 restarts
 * polling the pending pay order unless a purchase has already completed, and index 3 drops the
 * saved order number.
 */
package app.pay;

import app.callback.IndexCallback;
import app.util.DialogUtils;
import app.util.GamePrefs;
import app.util.KuroAppUtils;

public class FeeVerifyListener implements IndexCallback {

	public final PurchaseManager payManager;

	public FeeVerifyListener(PurchaseManager payManager) {
		super();
		this.payManager = payManager;
	}

	@Override
	public void onIndex(int index) {
		switch (index) {
		case 1:
			KuroAppUtils.verifyingPay = false;
			payManager.running = false;
			payManager.waitState = 1;
			// orderCompleted is static and is set by a kind-2 success in queryOrderResult, so
			// after that this skips the re-poll for every later dialog.
			if (!PurchaseManager.orderCompleted && payManager.payOrderNo != null) {
				DialogUtils.showProgressDialog(payManager.activity, null);
				KuroAppUtils.verifyingPay = true;
				payManager.workHandler.removeCallbacks(payManager.songPollTask);
				payManager.workHandler.post(payManager.songPollTask);
			}
			break;
		case 3:
			KuroAppUtils.verifyingPay = false;
			GamePrefs.putString2("kurok_order_no_pay", "");
			payManager.payOrderNo = null;
			break;
		}
	}

}
