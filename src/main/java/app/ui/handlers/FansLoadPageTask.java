/*
 * Loads the activity's current page of fans, 25 per page, with a progress layout shown while it
 * runs, and reports through FansActivity.handleFansMessage. On success the worker thread replaces
 * fansList with a fresh list holding the result and sets reachedEnd when the service reports no
 * more pages, then posts code 0; code 1 means a null result or a data error, code 2 a network
 * failure.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import app.util.AppUtils;

import com.lorvevo.app.kge.me.activity.FansActivity;

import app.exception.DataException;
import app.exception.NetworkException;

import java.util.ArrayList;

public class FansLoadPageTask extends AsyncTask<Object, Void, Message> {

    public final FansActivity activity;

    public FansLoadPageTask(FansActivity fansActivity) {
        this.activity = fansActivity;
    }

    @Override
    public Message doInBackground(Object... voidArr) {
        Message obtain = Message.obtain();
        obtain.what = -1000;
        try {
            boolean useTestServer = AppUtils.useTestServer;
            ArrayList fans = this.activity.fansService.getFans(this.activity.userId, this.activity.currentPage, 25);
            if (fans != null) {
                // A new list is assigned before filling, so fansList is replaced rather than
                // appended to, and only on success; a failure leaves the old list.
                this.activity.fansList = new ArrayList<>();
                // reachedEnd is only ever set true here, never reset to false.
                if (!this.activity.fansService.hasMore) {
                    this.activity.reachedEnd = true;
                }
                this.activity.fansList.addAll(fans);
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
            // 8 is View.GONE; if the activity was destroyed the progress layout is left as it is.
            this.activity.progressLayout.setVisibility(8);
            FansActivity.handleFansMessage(this.activity, message);
        }
    }
}
