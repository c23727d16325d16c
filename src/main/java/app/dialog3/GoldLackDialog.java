/*
 * Offers to exchange diamonds for a missing amount of gold. setGold works out the diamond cost and
 * writes both numbers to the views if they already exist; otherwise onCreate fills them in later.
 * The exchange button runs ExchangeTask, which calls the market API in the background. On success
 * it adjusts the cached wallet, and the dialog then closes and tells its listener. Error codes
 * show a message or open the store.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.ads.AssetLedger;
import app.account.AccountBindingManager;
import app.audio3.Toaster;
import app.notice.MarketApiClient;
import app.notice.NoticeManager;
import app.util.DialogUtils;
import app.util.KuroAppUtils;
import app.exception.NetworkException;
import gift.CodeMessage;
import gift.WalletSnapshot;
import app.common.callback.GoldLackListener;

public class GoldLackDialog extends Dialog implements View.OnClickListener {

    public int gold = 0;
    public int diamonds = 0;
    public Activity activity = null;
    public TextView goldNumView = null, diamondNumView = null;
    public GoldLackListener listener = null;

    public GoldLackDialog(Activity activity, GoldLackListener listener) {
        super(activity, R.style.myDialogTheme);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * For example, 25 gold costs 25 / 10 + 1 = 3 diamonds, and 30 gold costs exactly 3.
     */
    public void setGold(int gold) {
        this.gold = gold;
        // 每10金币需1钻石，不足10按1计
        diamonds = gold / 10 + (gold % 10 == 0 ? 0 : 1);
        if (goldNumView != null) {
            goldNumView.setText(String.valueOf(gold));
        }
        if (diamondNumView != null) {
            diamondNumView.setText(String.valueOf(diamonds));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_rel) {
            this.dismiss();
        } else if (v.getId() == R.id.chBtn) {
            new ExchangeTask().execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.gold_lack_dialog);
        RelativeLayout close_rel = (RelativeLayout) findViewById(R.id.close_rel);
        LinearLayout chargeBtn = (LinearLayout) findViewById(R.id.chBtn);
        close_rel.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);

        goldNumView = (TextView) findViewById(R.id.goldNumIV);
        diamondNumView = (TextView) findViewById(R.id.diamondNumIV);

        goldNumView.setText(String.valueOf(gold));
        diamondNumView.setText(String.valueOf(diamonds));

    }

    /**
     * The task runs behind a cancellable progress dialog. Cancelling it calls cancel(true) on the
     * task.
     */
    public class ExchangeTask extends AsyncTask<Object, Object, Object> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(activity, new LoadingDialog.CancelListener() {
                @Override
                public void onCancel() {
                    ExchangeTask.this.cancel(true);
                }
            });
        }

        @Override
        public Object doInBackground(Object... params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            MarketApiClient handler = new MarketApiClient();
            try {
                CodeMessage result = handler.exchangeGold(gold, diamonds);
                // A null response counts as code -1.
                int code = result != null ? result.code : -1;
                if (code == 0) {
                    NoticeManager manager = NoticeManager.getInstance();
                    String loginId = AccountBindingManager.getInstance().getLoginId();
                    AssetLedger ledger = manager.cache;
                    WalletSnapshot snapshot;
                    // The cached wallet is adjusted only when the exchange returns code 0 and a
                    // login id exists. Diamonds are taken off and gold is added locally, then
                    // saved with saveCounts, without reading the balances back.
                    if (loginId != null && loginId.trim().length() > 0) {
                        snapshot = new WalletSnapshot(loginId, ledger.readLong(loginId, 1), ledger.readLong(loginId, 2), -1);
                    } else {
                        snapshot = null;
                    }
                    if (snapshot != null) {
                        snapshot.diamondCount = snapshot.diamondCount - diamonds;
                        snapshot.goldCount += gold;
                        NoticeManager.getInstance().saveCounts(snapshot.userId, snapshot.diamondCount, snapshot.goldCount);
                    }
                }
                // Any call that returns sets what to 1, whatever the code, so onPostExecute
                // decides by the response code.
                msg.what = 1;
                msg.obj = result;
            } catch (NetworkException e) {
                e.printStackTrace();
                // A network failure leaves a String in msg.obj and what = 2, so onPostExecute
                // shows the default failure message.
                msg.what = 2;
                msg.obj = e.getMessage();
            }
            return msg;
        }

        @Override
        public void onPostExecute(Object result) {
            Message message = (Message) result;
            super.onPostExecute(message);
            DialogUtils.dismissProgress();
            // Code 0 closes the dialog and notifies the listener. Code 1 shows the server's
            // message or a default one. Code 2 opens the store. Any other code, including -1 for a
            // null response, does nothing visible.
            if (message != null && message.what == 1) {
                CodeMessage cm = message.obj instanceof CodeMessage ? (CodeMessage) message.obj : null;
                String errorMsg = cm != null ? cm.message : null;
                int code = cm != null ? cm.code : -1;
                switch (code) {
                    case 0:
                        dismiss();
                        if (listener != null) {
                            listener.onExchangeSuccess();
                        }
                        break;
                    case 1:
                        if (errorMsg != null) {
                            Toaster.showError(HeroApplication.instance, errorMsg);
                        } else {
                            errorMsg = KuroAppUtils.getStringById(R.string.exch_gold_fail);
                            Toaster.showError(HeroApplication.instance, errorMsg);
                        }
                        break;
                    case 2:
                        AccountBindingManager.getInstance().getLoginId();
                        StoreActivity.launch(activity, null);
                        break;
                }
            } else if (message != null && message.what == 2) {
                Toaster.showError(HeroApplication.instance, KuroAppUtils.getStringById(R.string.exch_gold_fail));
            }
        }
    }
}
