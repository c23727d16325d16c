/*
 * Handles the diamond verification dialog: index 1 restarts polling the stored diamond order on
 * the manager's work thread, and index 3 removes that order from preferences and memory.
 */
package app.pay;

import app.callback.IndexCallback;
import app.util.DialogUtils;
import app.util.GamePrefs;

public class DiamondVerifyListener implements IndexCallback {
	public final PurchaseManager payManager;

	public DiamondVerifyListener(PurchaseManager payManager) {
		this.payManager = payManager;
	}

	@Override
	public void onIndex(int index) {
		switch (index) {
		case 1:
			String orderNo = payManager.diamondOrderNo;
			payManager.running = false;
			payManager.waitState = 1;
			payManager.diamondOrderNo = orderNo;
			if (orderNo != null) {
					DialogUtils.showProgressDialog(payManager.activity, null);
					
					// Removing before posting leaves a single pending poll, so pressing again does
					// not queue parallel queries.
					payManager.workHandler
							.removeCallbacks(payManager.diamondPollTask);
					payManager.workHandler.post(payManager.diamondPollTask);
			}
			break;
		case 3:
			GamePrefs.putString2("KURO_OK_DIAMOND_ORDER", "");
			payManager.diamondOrderNo = null;
			break;
		}
	}

}
