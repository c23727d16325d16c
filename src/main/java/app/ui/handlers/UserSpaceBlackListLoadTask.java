/*
 * Loads the first page of the user's black list, 25 entries per page, and reports through the
 * activity's static dispatchMessage. onPreExecute hides the list, shows the progress layout and
 * resets paging. The background call stores the page straight into activity.userList, and
 * onPostExecute hides the progress and dispatches unless the activity was destroyed.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.UserSpaceBlackListActivity;

import java.util.ArrayList;

import app.sing.SingItem;
import app.exception.DataException;
import app.exception.NetworkException;

public class UserSpaceBlackListLoadTask extends AsyncTask<Object, Void, Message> {

    public final UserSpaceBlackListActivity activity;

    public UserSpaceBlackListLoadTask(UserSpaceBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Object... params) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            activity.userList = activity.blackListService.fetchBlackList(activity.page, 25);
            ArrayList<SingItem> userList = activity.userList;
            // a short page means there is nothing more to load
            if (userList == null || userList.size() < 25) {
                // For example, a page of 12 entries or a null result sets noMoreData.
                activity.noMoreData = true;
            }
            // what is 1 even when the list is null; a NetworkException gives 2 and a DataException
            // gives 5.
            message.what = 1;
        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = 2;
        } catch (DataException dataException) {
            dataException.printStackTrace();
            message.what = 5;
        }
        return message;
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        if (!activity.destroyed) {
            activity.hideProgress();

            UserSpaceBlackListActivity.dispatchMessage(activity, message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        activity.listView.setVisibility(View.GONE);
        ((LinearLayout) activity.findViewById(R.id.progressLayout)).setVisibility(View.VISIBLE);
        // Resetting noMoreData to false and page to 1 here means every run of this task starts
        // paging over from the first page.
        activity.noMoreData = false;
        activity.page = 1;
    }
}
