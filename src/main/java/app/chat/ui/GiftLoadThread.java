/*
 * Loads the gift list for the gift activity on a background thread, taking the local cache when it
 * has entries and otherwise the online room list, then fetches gift counts. It reports to
 * messageHandler: 0 after setting giftList, 1 for an empty list or data error, 2 for a network
 * error. Messages are sent only when pageType is 1 and the activity is not destroyed.
 */
package app.chat.ui;

import app.ads.FileUtils;

import com.lorvevo.app.kge.chat.activity.GiftActivity;

import java.util.ArrayList;

import app.exception.DataException;
import app.exception.NetworkException;

public class GiftLoadThread extends Thread {

    public final GiftActivity activity;

    public GiftLoadThread(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 优先读取本地缓存数据
            ArrayList localGifts = GiftActivity.getCachedGifts(this.activity);
            ArrayList onlineGifts;
            // 本地有缓存数据
            if (localGifts != null && localGifts.size() > 0) {
                onlineGifts = localGifts;
            } else {
                // 本地无缓存数据，走在线接口获取
                onlineGifts = activity.giftApi.queryRoomList(FileUtils.getStorageRoot() + activity.baseUrl, this.activity.source, null);
            }
            try {
                activity.giftCountList = activity.giftApi.queryGiftList(5, activity.selfUserId);
            } catch (DataException e) {
                // 使用本地缓存时，礼物数量获取失败不影响列表展示
                if (onlineGifts != localGifts) {
                    throw e;
                }
                e.printStackTrace();
            }
            // Checked after both network calls so a closed activity gets no gift list or message.
            if (this.activity.destroyed) {
                return;
            }
            if (1 == activity.pageType) {
                if (onlineGifts != null && onlineGifts.size() > 0) {
                    activity.giftList = onlineGifts;
                    activity.messageHandler.sendEmptyMessage(0);
                } else {
                    activity.messageHandler.sendEmptyMessage(1);
                }
            }
            return;
        } catch (DataException e1) {
            e1.printStackTrace();
            if (activity.destroyed) {
                return;
            }
            if (1 == activity.pageType) {
                activity.messageHandler.sendEmptyMessage(1);
            }
            return;
        } catch (NetworkException e2) {
            e2.printStackTrace();
            if (activity.destroyed) {
                return;
            }
            if (1 == activity.pageType) {
                activity.messageHandler.sendEmptyMessage(2);
            }
            return;
        } finally {
            // The finally block runs on every return above, so the gift list service is started
            // and loading is reset whether the load succeeded or failed.
            GiftActivity.startGiftListService(this.activity);
            activity.loading = false;
        }
    }
}
