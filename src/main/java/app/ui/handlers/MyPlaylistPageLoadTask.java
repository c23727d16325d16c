/*
 * Loads the next page of the user's playlists, 25 per page, on a background thread and passes a
 * Message to the activity's static dispatchMessage unless the activity was destroyed.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import java.util.ArrayList;

import app.exception.DataException;
import app.exception.NetworkException;

public class MyPlaylistPageLoadTask extends AsyncTask<Object, Void, Message> {

    public final MyPlaylistActivity activity;

    public MyPlaylistPageLoadTask(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Object... params) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            // The request asks for pageIndex + 1, so pageIndex must hold the last page already
            // shown; this task does not advance it.
            ArrayList list = activity.apiClient.getPlaylists(activity.userId, activity.pageIndex + 1, 25);
            // A list gives 3 with the list in obj; null or a DataException gives 5, and a
            // NetworkException gives 4.
            if (list != null) {
                message.what = 3;
                message.obj = list;
            } else {
                message.what = 5;
            }
        } catch (NetworkException e) {
            message.what = 4;
            e.printStackTrace();
        } catch (DataException dataException) {
            message.what = 5;
            dataException.printStackTrace();
        } finally {
            // loadingMore is cleared in finally on the worker thread, before onPostExecute runs,
            // so another load can start even if the fetch threw.
            activity.loadingMore = false;
        }
        return message;
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        if (!activity.destroyed) {
            MyPlaylistActivity.dispatchMessage(activity, message);
        }
    }
}
