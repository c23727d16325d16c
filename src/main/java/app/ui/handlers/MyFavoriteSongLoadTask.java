/*
 * Loads the activity's current page of favorite songs, 25 per page, with a progress layout
 * visible, replacing favoriteSongs on success, and reports to
 * MyFavoriteSongActivity.dispatchMessage: 0 for success, 1 for a null result or data error, 2 for
 * a network failure.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import app.util.AppUtils;

import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

import app.exception.DataException;
import app.exception.NetworkException;

import java.util.ArrayList;

public class MyFavoriteSongLoadTask extends AsyncTask<Object, Void, Message> {

    public final MyFavoriteSongActivity activity;

    public MyFavoriteSongLoadTask(MyFavoriteSongActivity myFavoriteSongActivity) {
        this.activity = myFavoriteSongActivity;
    }

    @Override
    public Message doInBackground(Object... voidArr) {
        Message obtain = Message.obtain();
        obtain.what = -1000;
        try {
            boolean useTestServer = AppUtils.useTestServer;
            ArrayList favoriteSongs = this.activity.deleteHelper.getFavoriteSongs(this.activity.userId, this.activity.pageIndex, 25);
            if (favoriteSongs != null) {
                // A fresh list replaces favoriteSongs on the worker thread, and only on success,
                // so a failure keeps the old list.
                this.activity.favoriteSongs = new ArrayList<>();
                this.activity.favoriteSongs.addAll(favoriteSongs);
                obtain.what = 0;
            } else {
                obtain.what = 1;
            }
        } catch (NetworkException e) {
            obtain.what = 2;
            e.printStackTrace();
        } catch (DataException e2) {
            obtain.what = 1;
            e2.printStackTrace();
        }
        return obtain;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // 0 is View.VISIBLE.
        this.activity.progressLayout.setVisibility(0);
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        if (!this.activity.destroyed) {
            // The progress layout is hidden (8 is View.GONE) only while the activity is still
            // alive.
            this.activity.progressLayout.setVisibility(8);
            MyFavoriteSongActivity.dispatchMessage(this.activity, message);
        }
    }
}
