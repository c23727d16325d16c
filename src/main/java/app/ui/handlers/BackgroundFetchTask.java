/*
 * Fetches the background list off the UI thread behind a cancelable loading dialog. doInBackground
 * wraps the fetched BackgroundInfo in a Message with code 0, or gives 1 for a null result and -1
 * for a network error. onPostExecute closes the dialog. For code 0 only, it copies the header into
 * frontUrl and the items into backgroundList, then calls prepareBackgroundList and
 * refreshBackground.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import com.lorvevo.app.kge.me.activity.ChooseBackgroundImageActivity;

import app.dialog3.LoadingDialog;
import entity.BackgroundInfo;
import app.exception.NetworkException;
import app.chat2.PushServiceClient;

public class BackgroundFetchTask extends AsyncTask {
    public final ChooseBackgroundImageActivity activity;

    public BackgroundFetchTask(ChooseBackgroundImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            // A new client is built on every run.
            BackgroundInfo info = new PushServiceClient().fetchFamilyList();
            if (info != null) {
                message.what = 0;
                message.obj = info;
            } else {
                message.what = 1;
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = -1;
        }

        return message;
    }

    @Override
    public void onPostExecute(Object object) {
        Message message = (Message) object;
        super.onPostExecute(message);
        if (activity.destroyed) {
            return;
        }
        activity.dismissLoading();
        // Codes 1 and -1 only close the dialog; the screen keeps its previous background list and
        // shows no error.
        if (message != null && message.what == 0) {
            BackgroundInfo info = (BackgroundInfo) message.obj;
            activity.frontUrl = info.header;
            activity.backgroundList = info.items;
            activity.prepareBackgroundList();
            activity.refreshBackground();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(new LoadingDialog.CancelListener() {
            @Override
            public void onCancel() {
                BackgroundFetchTask.this.cancel(true);
            }
        });
    }
}
