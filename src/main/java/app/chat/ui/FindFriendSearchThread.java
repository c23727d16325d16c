/*
 * Runs one friend search off the main thread: it asks the activity's search API for page 1 of
 * results for the current keyword with a page size of 25, then writes the outcome into shared
 * activity fields (results, noMoreData, emptyTip). Afterwards it sends message 1 to the activity's
 * handler2 so the handler side can react to those fields. It reads and writes the activity
 * directly, so one thread should run per search.
 */
package app.chat.ui;

import app.util.CommonUtils;
import app.friend.FriendInfo;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.ChatFindFriendActivity;

import java.util.ArrayList;

import app.exception.DataException;
import app.exception.NetworkException;

// 搜索任务
public class FindFriendSearchThread extends Thread {

    public final ChatFindFriendActivity activity;

    public FindFriendSearchThread(ChatFindFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ArrayList<FriendInfo> tempResults = activity.searchApi.searchFriends(activity.keyword, 1, CommonUtils.useTestServer ? 25 : 25);
            // If the activity was destroyed while the request was in flight, the thread returns
            // without changing results or sending any message.
            if (activity.destroyed2) {
                return;
            }
            if (tempResults != null) {
                // A page shorter than the requested 25 means there is no next page; e.g. 12
                // results sets noMoreData and, for a non-blank keyword, a tip with "str" replaced
                // by the keyword.
                if (tempResults.size() < 25) {
                    activity.noMoreData = true;
                    if (activity.keyword != null && activity.keyword.trim().length() > 0) {
                        activity.emptyTip = CommonUtils.getStringById(R.string.no_find_search_people).replace("str", activity.keyword);
                    }
                }
                if (tempResults.size() > 0) {
                    activity.results.addAll(tempResults);
                }
            } else {
                // A null result list is treated like a data error and gets the same failure tip.
                activity.emptyTip = CommonUtils.getStringById(R.string.get_data_fail);
            }
        } catch (NetworkException e1) {
            activity.emptyTip = CommonUtils.getStringById(R.string.net_error);
        } catch (DataException e2) {
            activity.emptyTip = CommonUtils.getStringById(R.string.get_data_fail);
        }
        // Reached after a normal result and after either caught exception, so handler2 gets
        // message 1 in all those cases.
        activity.handler2.sendEmptyMessage(1);
    }
}
