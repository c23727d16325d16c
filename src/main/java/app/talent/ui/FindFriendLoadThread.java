/*
 * Background thread that loads the first page of friend search results into
 * TalentFindFriendActivity and signals its uiHandler when done. From this thread it writes
 * resultList, friendList, noMoreData and errorTip on the activity, then posts code 1. If the
 * search mode changes during the fetch, it posts 5 instead. A destroyed activity gets no message
 * after a successful fetch.
 */
package app.talent.ui;

import app.exception.DataException;
import app.exception.NetworkException;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.talentsquare.activity.TalentFindFriendActivity;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class FindFriendLoadThread extends Thread {
    public final TalentFindFriendActivity activity;
    @Override
    public void run() {
        try{
            int modeAtStart = activity.searchMode;
            ArrayList items = TalentFindFriendActivity.fetchFirstPage(activity);
            if (activity.isDestroyed) {
                return;
            }
            // The search mode changed while loading; the result is stale
            if (modeAtStart == activity.searchMode){
                if (items != null) {
                    if (items.size() < 25) {
                        activity.noMoreData = true;
                        // The keyword replaces the literal "str" in the not-found text. A keyword
                        // of only spaces trims to empty and gets the no_data text instead.
                        // errorTip is set even when the short page holds 1 to 24 items.
                        if (activity.searchKeyword != null && activity.searchKeyword.trim().length() > 0) {
                            activity.errorTip = AppUtils.getStringById(R.string.no_find_search_people).replace("str", activity.searchKeyword);
                        } else {
                            activity.errorTip = AppUtils.getStringById(R.string.no_data);
                        }
                    }
                    if (items.size() > 0){
                        activity.resultList.addAll(items);
                        // Results fetched in mode 1 are also kept in friendList.
                        if (activity.searchMode == 1){
                            activity.friendList.addAll(items);
                        }
                    }
                } else {
                    activity.errorTip = AppUtils.getStringById(R.string.get_data_fail);
                }
            } else {
                activity.uiHandler.sendEmptyMessage(5);
                return;
            }
        } catch (NetworkException e) {
            activity.errorTip = AppUtils.getStringById(R.string.net_error);
        } catch (DataException e) {
            activity.errorTip = AppUtils.getStringById(R.string.get_data_fail);
        }
        // Reached after success and after either exception, so failures still post code 1, with
        // errorTip set to the matching text.
        activity.uiHandler.sendEmptyMessage(1);
    }
}
