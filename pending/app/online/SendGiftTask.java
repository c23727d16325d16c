package app.online;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import app.audio3.Logger2;
import util.StringUtils;

import com.lorvevo.app.kge.R;

import app.dialog3.LoadingDialog;

import app.exception.DataException;
import app.exception.NetworkException;

import gift.Gift;

import pay.GiftApi;
import pay.Wallet;

import java.util.Objects;

import app.chat.model.SendResult;

/**
 * Checks the balance and sends a gift off the UI thread. It then posts a Message to panel.handler:
 * 9 means sent, 10 failed, 11 or 12 short of coins or beans, and 13 network error.
 */
public class SendGiftTask extends AsyncTask {
    public final GiftSession panel;
    public final Gift gift;
    public final String count;

    public SendGiftTask(GiftSession panel, Gift gift, String count) {
        super();
        this.panel = panel;
        this.gift = gift;
        this.count = count;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            if (false) {
                throw (NetworkException) null;
            }
            // canSend is cleared before any check, and nothing in this task sets it back.
            panel.canSend = false;
            long balance;
            // currencyType 0 checks coins; any other value checks beans. what is preset to 11 or
            // 12, so an insufficient balance leaves with that code and the needed amount in arg1.
            if (this.gift.currencyType == 0) {
                balance = Wallet.getInstance().getCoins(panel.userId);
                message.what = 11;
            } else {
                balance = Wallet.getInstance().getBeans(panel.userId);
                message.what = 12;
            }
            // count must be numeric; a parse failure is not caught here. Example: price 100 with
            // count 3 needs 300.
            if (this.gift.price * Long.parseLong(count) > balance) {
                message.arg1 = this.gift.price * Integer.parseInt(count);
            } else {
                int scene = panel.sceneType;
                // Only scenes 1, 3 and 4 set playTime. It comes from the player only when the
                // player holds this panel's record, otherwise 0. Other scenes keep the gift's
                // existing value.
                if (1 == scene || 4 == scene || 3 == scene) {
                    if (Objects.equals(RecordPlayer.getInstance().getCurrentRecordId(), panel.recordId)) {
                        this.gift.playTime = RecordPlayer.getInstance().getPlayedTime();
                    } else {
                        this.gift.playTime = 0L;
                    }
                }
                GiftSession current = panel;
                GiftApi giftApi = current.giftApi;
                String recordId = current.recordId;
                String receiverId = current.receiverId;
                Gift gift = this.gift;
                SendResult result = giftApi.sendGift(recordId, receiverId, gift.id, count, gift.targetId, gift.targetType, gift.anonymous, gift.playTime, gift.source);
                // A null result gives 10 with no obj. A non-zero code gives 10 with the server
                // message as obj.
                if (result != null) {
                    Gift sent = this.gift;
                    sent.count = count;
                    result.setGift(sent);
                    Logger2.logDebug("SendGiftTask", "SendResInfo:" + result.getMessage());
                    if (result.getCode() == 0) {
                        message.what = 9;
                        message.obj = result;
                    } else {
                        message.what = 10;
                        message.obj = result.getMessage();
                    }
                } else {
                    message.what = 10;
                }
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = 13;
        } catch (DataException e) {
            e.printStackTrace();
            message.what = 10;
        }
        return message;
    }

    @Override
    public void onPostExecute(Object o) {
        Message message = (Message) o;
        super.onPostExecute(message);
        // When the activity is destroyed, the message is dropped and the dialog is left untouched.
        if (!panel.activity.isDestroyed()) {
            GiftSession current = panel;
            ProgressDialog dialog = current.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                current.progressDialog.dismiss();
            }
            Logger2.logDebug("SendGiftTask", android.support.v4.media.d_2.a("SendRes onPostExecute:").append(message.what).toString());
            panel.handler.sendMessage(message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        GiftSession current = panel;
        String tip = StringUtils.fromRes(R.string.please_waiting);
        // The dialog is created once per panel and reused. Because it is cancelable, the user can
        // dismiss it while the send is still running.
        if (current.progressDialog == null) {
            current.progressDialog = new LoadingDialog(current.activity, current);
        }
        current.progressDialog.setCancelable(true);
        current.progressDialog.setMessage(tip);
        current.progressDialog.show();
    }
}
