/*
 * Loads one page of the activity's user list off the main thread and reports the outcome as a
 * Message. onPreExecute shows progressLayout, and doInBackground appends the page from
 * fetchCurrentPage to activity.userItems. onPostExecute hides the progress view and passes the
 * Message to handleLoadResult, unless the activity is destroyed.
 */
package app.talent.ui;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import app.exception.DataException;
import app.exception.NetworkException;

import com.lorvevo.app.kge.talentsquare.activity.TalentAttentionAndFansActivity;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class AttentionPageTask extends AsyncTask {

    public final TalentAttentionAndFansActivity activity;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public Object doInBackground(Object[] params) {
        Message message = Message.obtain();
        // Every normal return overwrites this code: 1 after a non-null page, 13 for a null page or
        // a DataException, and 4 for a NetworkException.
        message.what = -1000;
        try {
            ArrayList items = TalentAttentionAndFansActivity.fetchCurrentPage(activity);
            if (items != null) {
                // The list is created on first use, so the first successful page starts it.
                if (activity.userItems == null) {
                    activity.userItems = new ArrayList<>();
                }
                // Fewer than 25 items marks the last page. A page of 24 sets noMoreData, while a
                // page of 25 leaves it unchanged so another load can follow.
                if (items.size() < 25) {
                    activity.noMoreData = true;
                }
                if (items.size() > 0) {
                    activity.userItems.addAll(items);
                }
                message.what = 1;
            } else {
                message.what = 13;
            }
        } catch (NetworkException e) {
            message.what = 4;
        } catch (DataException e) {
            message.what = 13;
        }
        return message;
    }

    @Override
    public void onPostExecute(Object o) {
        Message message = (Message) o;
        super.onPostExecute(message);
        if (!activity.destroyed) {
            activity.progressLayout.setVisibility(View.GONE);
            TalentAttentionAndFansActivity.handleLoadResult(activity, message);
        }
    }
}
