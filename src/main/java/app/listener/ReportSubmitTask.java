/*
 * Sends a type-3 report in the background. onPreExecute shows a loading dialog, and doInBackground
 * calls ShareInfoLoader.fetchShareInfo with the report's song id, singer and text. onPostExecute
 * then hides the loading dialog and passes the result Message to
 * ReportInputActivity.handleReportResult.
 */
package app.listener;

import android.os.AsyncTask;
import android.os.Message;

import com.lorvevo.app.kge.activity.ReportInputActivity;

import app.ads.ShareInfoLoader;

import app.data.BaseSongInfo;
import app.data.TextEntry;

import app.dialog3.LoadingDialog;

public class ReportSubmitTask extends AsyncTask<Object, Integer, Message> {
    public final ReportInputActivity activity;
    public final String content;

    public ReportSubmitTask(ReportInputActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The cancel listener is empty, so cancelling the loading dialog does not stop the
        // request.
        this.activity.showLoading(new LoadingDialog.CancelListener() {
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public Message doInBackground(Object... params) {
        Message msg = Message.obtain();
        ShareInfoLoader loader = new ShareInfoLoader();
        try {
            BaseSongInfo reportInfo = activity.reportInfo;
            TextEntry resultObj = loader.fetchShareInfo(reportInfo.songId, reportInfo.singer, content, 0, "0");
            if (resultObj != null) {
                int resultCode = resultObj.index;
                // Result index 0 gives what = 1; any other index gives what = 2 with
                // resultObj.text as obj.
                if (resultCode == 0) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                    msg.obj = resultObj.text;
                }
            } else {
                // A null result or an exception also gives what = 2 but leaves obj null, so the
                // handler gets a failure without text.
                msg.what = 2;
            }
        } catch (Exception e) {
            msg.what = 2;
        }
        return msg;
    }

    @Override
    public void onPostExecute(Message msg) {
        super.onPostExecute(msg);
        // If the activity was destroyed while the request ran, the result is dropped and the dead
        // screen is not touched.
        if (!this.activity.destroyed) {
            this.activity.dismissLoading();
            ReportInputActivity.handleReportResult(this.activity, msg);
        }
    }
}
