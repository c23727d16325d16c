/*
 * Fetches the next page of favorite songs, 25 per page, for the activity's user through its
 * deleteHelper, and passes the outcome to MyFavoriteSongActivity.dispatchMessage: 3 with the song
 * list in obj, 4 for a network failure, 5 for a null result or data error. The loadingMore flag is
 * cleared on the main thread, after dispatch or on cancellation.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import app.util.AppUtils;

import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

import app.exception.DataException;
import app.exception.NetworkException;

import java.util.ArrayList;

public class MyFavoriteSongLoadMoreTask extends AsyncTask<Object, Void, Message> {

    public final MyFavoriteSongActivity activity;

    public MyFavoriteSongLoadMoreTask(MyFavoriteSongActivity myFavoriteSongActivity) {
        this.activity = myFavoriteSongActivity;
    }

    @Override
    public Message doInBackground(Object... voidArr) {
        Message obtain = Message.obtain();
        obtain.what = -1000;
        try {
            boolean useTestServer = AppUtils.useTestServer;
            // pageIndex + 1 is requested; pageIndex is left unchanged here.
            ArrayList favoriteSongs = this.activity.deleteHelper.getFavoriteSongs(this.activity.userId, this.activity.pageIndex + 1, 25);
            if (favoriteSongs != null) {
                obtain.what = 3;
                obtain.obj = favoriteSongs;
            } else {
                obtain.what = 5;
            }
        } catch (NetworkException e) {
            obtain.what = 4;
            e.printStackTrace();
        } catch (DataException e2) {
            obtain.what = 5;
            e2.printStackTrace();
        }
        return obtain;
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        if (!this.activity.destroyed) {
            MyFavoriteSongActivity.dispatchMessage(this.activity, message);
        }
        // loadingMore is cleared whether or not the result was dispatched.
        this.activity.loadingMore = false;
    }

    @Override
    public void onCancelled(Message message) {
        super.onCancelled(message);
        // A cancelled task never reaches onPostExecute, so the flag must also be cleared here or
        // it would stay set.
        this.activity.loadingMore = false;
    }
}
