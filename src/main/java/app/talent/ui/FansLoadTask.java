/*
 * Fetches the next page through fetchNextPage in doInBackground and returns a Message.
 * onPostExecute then passes that Message to handleLoadResult on the main thread, unless the
 * activity is destroyed. Unlike AttentionPageTask, it leaves userItems alone and carries the page
 * in message.obj.
 */
package app.talent.ui;

import android.os.AsyncTask;
import android.os.Message;

import app.exception.DataException;
import app.exception.NetworkException;

import com.lorvevo.app.kge.talentsquare.activity.TalentAttentionAndFansActivity;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class FansLoadTask extends AsyncTask {
    public final TalentAttentionAndFansActivity activity;
    @Override
    public Object doInBackground(Object[] params) {
        Message message = Message.obtain();
        message.what = -1000;
        try{
            ArrayList items = TalentAttentionAndFansActivity.fetchNextPage(activity);
            if (items == null) {
                message.what = 11;
            } else {
                message.what = 2;
                message.obj = items;
            }
        } catch (NetworkException e) {
            // A network failure reaches the activity twice: code 7 is posted to uiHandler here,
            // and the same code is returned for handleLoadResult.
            activity.uiHandler.sendEmptyMessage(7);
            message.what = 7;
        } catch (DataException e) {
            message.what = 11;
        }
        return message;
    }

    @Override
    public void onPostExecute(Object o) {
        Message message = (Message) o;
        super.onPostExecute(message);
        if (!activity.destroyed) {
            TalentAttentionAndFansActivity.handleLoadResult(activity, message);
        }
    }
}
