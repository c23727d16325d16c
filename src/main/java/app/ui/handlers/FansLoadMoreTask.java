/*
 * Background task that fetches the next page of fans, 25 per page, for the activity's user and
 * hands the outcome to FansActivity.handleFansMessage on the main thread as a Message code: 3 with
 * the list in obj on success, 4 on a network failure, 5 on a data error or a null result.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import app.util.AppUtils;

import com.lorvevo.app.kge.me.activity.FansActivity;

import app.exception.DataException;
import app.exception.NetworkException;

import java.util.ArrayList;

public class FansLoadMoreTask extends AsyncTask<Object, Void, Message> {

    public final FansActivity activity;

    public FansLoadMoreTask(FansActivity fansActivity) {
        this.activity = fansActivity;
    }

    @Override
    public Message doInBackground(Object... voidArr) {
        Message obtain = Message.obtain();
        obtain.what = -1000;
        try {
            boolean useTestServer = AppUtils.useTestServer;
            // The page after currentPage is requested; currentPage itself is not changed here.
            ArrayList fans = this.activity.fansService.getFans(this.activity.userId, this.activity.currentPage + 1, 25);
            if (fans != null) {
                obtain.what = 3;
                obtain.obj = fans;
            } else {
                obtain.what = 5;
            }
        } catch (NetworkException e) {
            obtain.what = 4;
            e.printStackTrace();
        } catch (DataException e2) {
            obtain.what = 5;
            e2.printStackTrace();
        } finally {
            // isLoading is cleared on the worker thread on every outcome, before the result
            // reaches the main thread.
            this.activity.isLoading = false;
        }
        return obtain;
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        // Results that arrive after the activity is destroyed are dropped.
        if (!this.activity.destroyed) {
            FansActivity.handleFansMessage(this.activity, message);
        }
    }
}
