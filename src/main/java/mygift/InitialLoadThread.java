package mygift;

import android.os.Message;

import app.exception.DataException;
import app.exception.NetworkException;

import com.lorvevo.app.kge.community.activity.MyGiftActivity;

import gift.GiftBag;
import gift.GiftRecord;

import java.util.ArrayList;

/**
 * Loads the first page (START_INDEX, 25 gifts) of the user's received gifts and reports through
 * the screen's handler: 0 loaded, 1 no data, 2 network error, 666 the server's own message.
 */
public class InitialLoadThread extends Thread {
    public final MyGiftActivity activity;

    public InitialLoadThread(MyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyGiftActivity act = activity;
        try {
            Object result = act.giftRepository.queryGiftRecords(MyGiftActivity.START_INDEX, 25, act.userId);
            if (result instanceof String) {
                Message msg = Message.obtain();
                msg.what = 666;
                msg.obj = result;
                act.handler.sendMessage(msg);
                return;
            }
            if (!(result instanceof GiftBag)) {
                act.handler.sendEmptyMessage(1);
                return;
            }
            GiftBag bag = (GiftBag) result;
            ArrayList<GiftRecord> list = bag.getGiftList();
            act.gifts = list != null ? list : new ArrayList<GiftRecord>();
            act.giftTotal = bag.getGiftNum();
            // a first page shorter than 25 items is the only one
            if (act.gifts.size() < 25 || act.giftTotal == act.gifts.size()) {
                act.allLoaded = true;
            }
            act.handler.sendEmptyMessage(0);
        } catch (NetworkException e) {
            act.handler.sendEmptyMessage(2);
        } catch (DataException e) {
            act.handler.sendEmptyMessage(1);
        }
    }
}
