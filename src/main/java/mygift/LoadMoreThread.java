package mygift;

import android.os.Message;

import app.exception.DataException;
import app.exception.NetworkException;

import com.lorvevo.app.kge.community.activity.MyGiftActivity;

import gift.GiftBag;
import gift.GiftRecord;

import java.util.ArrayList;

/**
 * Loads the next page (pageIndex, 25 gifts) and reports through the screen's handler: 3 with the
 * page's gifts, 4 no data, 5 network error. It clears the screen's loadingMore flag when done.
 */
public class LoadMoreThread extends Thread {
    public final MyGiftActivity activity;

    public LoadMoreThread(MyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyGiftActivity act = activity;
        try {
            Object result = act.giftRepository.queryGiftRecords(act.pageIndex, 25, act.userId);
            if (result instanceof GiftBag) {
                ArrayList<GiftRecord> list = ((GiftBag) result).getGiftList();
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = list != null ? list : new ArrayList<GiftRecord>();
                act.handler.sendMessage(msg);
            } else {
                act.handler.sendEmptyMessage(4);
            }
        } catch (NetworkException e) {
            act.handler.sendEmptyMessage(5);
        } catch (DataException e) {
            act.handler.sendEmptyMessage(4);
        } finally {
            act.loadingMore = false;
        }
    }
}
