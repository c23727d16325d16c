/*
 * Delivers purchase results on the looper it was created on. Message 0 carries a song id in its
 * bundle for the order listener. Message 1 carries text, which goes to the web page controller
 * when one is attached and otherwise to a failure toast.
 */
package app.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.audio3.Toaster;
import app.util.KuroAppUtils;
import app.webview.WebPageController;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

public class PurchaseHandler extends Handler {
	public final PurchaseManager payManager;

	public PurchaseHandler(PurchaseManager payManager) {
		this.payManager = payManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			Bundle data = msg.getData();
			if (data == null)
				return;

			String songIdStr = data.getString("songId");
			// queryOrderResult puts a null song id for kind-1 orders and "-1" for kind 2, so only
			// kind-2 results reach onBuySong.
			if (payManager.orderListener != null && songIdStr != null) {
				payManager.orderListener.onBuySong(songIdStr);
			}
			break;
		}
		case 1: {
			String msgText = (String) msg.obj;
			if (payManager.viewCallback != null) {
				// viewCallback must be a WebPageController at this point, or the cast throws; the
				// text is passed on as message 18 on that controller's own handler.
				WebPageController shareHandler = (WebPageController) payManager.viewCallback;
				Message message = Message.obtain();
				message.what = 18;
				message.obj = msgText;
				shareHandler.shareHandler.sendMessage(message);
			} else {
				if (msgText != null && msgText.trim().length() > 0) {
					Toaster.showFailure(HeroApplication.instance, msgText);
				} else {
					String text = KuroAppUtils
							.getStringById(R.string.buy_diamond_fail);
					Toaster.showFailure(HeroApplication.instance, text);
				}
			}
			break;
		}
		}
	}

}
