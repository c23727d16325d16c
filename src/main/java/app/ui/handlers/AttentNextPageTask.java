/*
 * Fetches the page after activity.pageIndex, 25 entries, off the UI thread and passes the raw list
 * in message.obj with code 3 to dispatchMessage. A null list or a data error gives 5, and a
 * network error gives 4. pageIndex itself is not changed here.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import com.lorvevo.app.kge.me.activity.AttentActivity;

import java.util.ArrayList;

import app.exception.DataException;
import app.exception.NetworkException;

public class AttentNextPageTask extends AsyncTask {
    public final AttentActivity activity;

    public AttentNextPageTask(AttentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            ArrayList list = activity.attentService.getAttentList(activity.userId, activity.pageIndex + 1, 25);
            if (list != null) {
                message.what = 3;
                message.obj = list;
            } else {
                message.what = 5;
            }
        } catch (NetworkException e) {
            message.what = 4;
            e.printStackTrace();
        } catch (DataException e) {
            message.what = 5;
            e.printStackTrace();
        } finally {
            // Placed in finally on the background thread, so isLoading is cleared after success
            // and after either exception.
            activity.isLoading = false;
        }
        return message;
    }

    @Override
    public void onPostExecute(Object object) {
        Message message = (Message) object;
        super.onPostExecute(message);

        // There is no progress layout to hide here, so a destroyed activity just drops the
        // message.
        if (activity.destroyed) {
            return;
        }
        AttentActivity.dispatchMessage(activity, message);
    }
}
