/*
 * Sends a gift for a GiftSession off the main thread and reports the outcome as a Message to the
 * session's handler. onPreExecute shows the session's loading dialog. doInBackground then checks
 * the balance and calls the gift API, and onPostExecute dismisses the dialog and forwards the
 * Message while the activity is still alive. The what codes are 9 for success with the
 * GiveResponse in obj and 10 for failure. 11 or 12 mean the balance is too low (11 when scale is
 * 0, 12 otherwise), with the needed amount in arg1, and 13 means a network error.
 */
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

import app.model2.EditParams;

import app.notice.MarketApiClient;
import app.notice.NoticeManager;

import java.util.Objects;

import gift.GiveResponse;

public class SendGiftTask extends AsyncTask {
    public final GiftSession panel;
    public final EditParams gift;
    public final String count;

    public SendGiftTask(GiftSession panel, EditParams gift, String count) {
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
            // canSend is cleared before any check and is not restored anywhere in this class.
            panel.canSend = false;
            long balance;
            // Currency (scale) 0 checks the coins; any other value checks the diamonds, as
            // GiveGiftDialog does. what is preset to 11 or 12, so an insufficient balance leaves
            // with that code and the needed amount in arg1.
            if (this.gift.scale == 0) {
                balance = NoticeManager.getInstance().getSecondaryCount(panel.userId);
                message.what = 11;
            } else {
                balance = NoticeManager.getInstance().getPrimaryCount(panel.userId);
                message.what = 12;
            }
            // count must be numeric; a parse failure is not caught here. Example: price (state)
            // 100 with count 3 needs 300.
            if (this.gift.state * Long.parseLong(count) > balance) {
                message.arg1 = this.gift.state * Integer.parseInt(count);
            } else {
                int scene = panel.sceneType;
                // For scenes 1, 3 and 4, the play time sent is the player's current position if
                // the player is on this same record, and 0 otherwise. Other scenes keep whatever
                // duration the gift already holds.
                if (1 == scene || 4 == scene || 3 == scene) {
                    if (Objects.equals(OnlinePlayerManager.getInstance().getCurrentRecId(), panel.recordId)) {
                        this.gift.duration = OnlinePlayerManager.getInstance().getPosition();
                    } else {
                        this.gift.duration = 0L;
                    }
                }
                GiftSession current = panel;
                MarketApiClient giftApi = current.giftApi;
                String recordId = current.recordId;
                String receiverId = current.receiverId;
                EditParams gift = this.gift;
                // The gift's send options as GiveGiftDialog packs them: offsetY the source id,
                // offsetX the source type, width the anonymous flag, duration the play time,
                // height the gift mode.
                GiveResponse result = giftApi.give(recordId, receiverId, gift.sourcePath, count, gift.offsetY, gift.offsetX, gift.width, gift.duration, gift.height);
                // Any non-null response first gets the gift, with the sent count stored as
                // quality, through setGiveInfo. Only result code 0 gives 9 with the response in
                // obj, while a non-zero code or a null response gives 10.
                if (result != null) {
                    EditParams sent = this.gift;
                    sent.quality = count;
                    result.setGiveInfo(sent);
                    Logger2.logDebug("SendGiftTask", "SendResInfo:" + result.getErrInfo());
                    if (result.getResCode() == 0) {
                        message.what = 9;
                        message.obj = result;
                    } else {
                        message.what = 10;
                        message.obj = result.getErrInfo();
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
        // When the activity is already destroyed, the dialog is left as it is and the message is
        // dropped.
        if (!panel.activity.isDestroyed()) {
            GiftSession current = panel;
            ProgressDialog dialog = current.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                current.progressDialog.dismiss();
            }
            Logger2.logDebug("SendGiftTask", android.support.v4.media.StringBuilderFactory.create("SendRes onPostExecute:").append(message.what).toString());
            panel.handler.sendMessage(message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        GiftSession current = panel;
        String tip = StringUtils.fromRes(R.string.please_waiting);
        // The dialog is created once per session and reused. It is cancelable, so the user can
        // dismiss it before the result arrives.
        if (current.progressDialog == null) {
            current.progressDialog = new LoadingDialog(current.activity, current);
        }
        current.progressDialog.setCancelable(true);
        current.progressDialog.setMessage(tip);
        current.progressDialog.show();
    }
}
