package app.online;

import app.notice.MarketApiClient;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;

import app.account.AccountBindingManager;
import app.audio3.Toaster;
import app.dialog3.GiveGiftDialog;
import app.dialog3.LoadingDialog;
import app.model2.TimestampedText;
import gift.GiveResponse;
import km.GiftHost;

/**
 * One gift panel's sending state: who sends and to whom, the song and page it sends from, its
 * GiveGiftDialog, and the free gifts sent lately (their waiting interval). SendGiftTask posts its
 * result to handler: 9 sent (the answer goes to the SendCallback), 10 failed, 11 or 12 short of
 * coins or beans, 13 network error.
 */
public class GiftSession implements GiftHost, LoadingDialog.CancelListener {

    /** Told when a gift was sent, with the server's answer (new balances, the sent gift). */
    public interface SendCallback {
        void onGiftSent(GiveResponse response);
    }

    /** The panel that the session sends for. */
    public interface StateCallback {
    }

    public final Activity activity;
    public final Context context;
    public final SendCallback sendCallback;
    public final StateCallback stateCallback;
    /** Free gifts use the small send dialog. */
    public final boolean freeGift;
    /** Sends free gifts without waiting for their interval. */
    public final boolean ignoreInterval;
    public final String userId;
    public String receiverId;
    public String displayName;
    public String recordId;
    public String songId;
    public String songName;
    public String sourceTag;
    public int pageType;
    public int sceneType;
    public int sourceType;
    public int sourceId;
    public String cacheKey;
    public long intervalSeconds;
    public ArrayList<TimestampedText> sentRecords;
    public GiveGiftDialog giveGiftDialog;
    public LoadingDialog progressDialog;
    public boolean canSend = true;
    /**
     * The gift market client SendGiftTask sends through.
     */
    public final MarketApiClient giftApi = new MarketApiClient();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    canSend = true;
                    if (sendCallback != null && msg.obj instanceof GiveResponse) {
                        sendCallback.onGiftSent((GiveResponse) msg.obj);
                    }
                    break;
                case 10:
                    canSend = true;
                    if (msg.obj instanceof String) {
                        Toaster.showFailure(HeroApplication.instance, (String) msg.obj);
                    } else {
                        Toaster.showFailure(HeroApplication.instance, R.string.send_fail);
                    }
                    break;
                case 11:
                case 12:
                    canSend = true;
                    Toaster.showFailure(HeroApplication.instance, R.string.give_gift_dialog_11);
                    break;
                case 13:
                    canSend = true;
                    Toaster.showFailure(HeroApplication.instance, R.string.net_error);
                    break;
                default:
                    break;
            }
        }
    };

    public GiftSession(Activity activity, SendCallback sendCallback, StateCallback stateCallback,
                       boolean freeGift, boolean ignoreInterval) {
        this.activity = activity;
        this.context = activity;
        this.sendCallback = sendCallback;
        this.stateCallback = stateCallback;
        this.freeGift = freeGift;
        this.ignoreInterval = ignoreInterval;
        this.userId = AccountBindingManager.getInstance().getLoginId();
    }

    /** The waiting dialog was closed: the send goes on, and the panel may send again. */
    @Override
    public void onCancel() {
        canSend = true;
    }
}
