/*
 * Loads page activity.pageIndex of the user's follow list, 25 entries per request, off the UI
 * thread. On success it replaces activity.attentList with a fresh list of this page, sets
 * isLastPage when the client reports no more pages, and posts code 0. A null result or a data
 * error gives 1, and a network error gives 2. The progress layout is shown before the request and
 * hidden afterwards, then the message goes to the activity's static dispatchMessage.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.lorvevo.app.kge.me.activity.AttentActivity;

import java.util.ArrayList;

import app.ads.PageApiClient;
import app.exception.DataException;
import app.exception.NetworkException;
import app.friend.FriendInfo;

public class AttentFirstPageTask extends AsyncTask {
    public final AttentActivity activity;

    public AttentFirstPageTask(AttentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            PageApiClient service = activity.attentService;
            // The client sets hasMore from this page, so the check below sees this page's value.
            ArrayList<FriendInfo> list = service.getAttentList(activity.userId, activity.pageIndex, 25);
            if (list != null) {
                // A new list is made on each success, so earlier entries are dropped. On failure
                // the old attentList is left as it was.
                activity.attentList = new ArrayList<>();
                // isLastPage is only ever set to true here, never back to false.
                if (!activity.attentService.hasMore) {
                    activity.isLastPage = true;
                }
                activity.attentList.addAll(list);
                message.what = 0;
            } else {
                message.what = 1;
            }
        } catch (NetworkException e) {
            message.what = 2;
            e.printStackTrace();
        } catch (DataException e) {
            message.what = 1;
            e.printStackTrace();
        }

        return message;
    }

    @Override
    public void onPostExecute(Object object) {
        Message message = (Message) object;
        super.onPostExecute(message);

        // When the activity is destroyed, the progress layout stays visible and the message is
        // dropped.
        if (activity.destroyed) {
            return;
        }
        activity.progressLayout.setVisibility(View.GONE);
        AttentActivity.dispatchMessage(activity, message);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
