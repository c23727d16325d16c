/*
 * Loads the first page of gift details for VelveRaDetailActivity. onPreExecute runs on the main
 * thread and shows the progress view. doInBackground then fetches from the activity's dataManager
 * and stores the result directly in activity.items. It also sets endReached and picks a result
 * code: 1 on success, 2 for no data or a data error, 4 for a network error. onPostExecute hides
 * the progress view and hands the code to the activity's handler, unless the activity is already
 * destroyed.
 */
package app.gift;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import app.exception.DataException;
import app.exception.NetworkException;
import app.song.SongStatusInfo;
import app.audio3.AppConfig;
import app.util.AppLogger;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaDetailActivity;

public class VelveRaDetailLoadTask extends AsyncTask {

    public final VelveRaDetailActivity activity;

    public VelveRaDetailLoadTask(VelveRaDetailActivity velveRaDetailActivity) {
        activity = velveRaDetailActivity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            boolean debug = AppConfig.DEBUG;
            // Requests a page of 25 using the activity's current recId, pageIndex and user fields.
            // The list is assigned from the worker thread, and its status entry is kept in it.
            activity.items = activity.dataManager.getGiftDetailList(activity.recId, activity.headIconUrl, activity.pageIndex, 25, activity.userId, activity.anonymityFlag);
            if (activity.items != null) {
                message.what = 1;
                // The first entry carries the paging state
                SongStatusInfo songStatusInfo = (SongStatusInfo) activity.items.get(0);
                // The fetch must return at least one entry, because get(0) throws on an empty
                // list. isDone true leaves endReached false.
                activity.endReached = songStatusInfo.isDone ? false : true;
            } else {
                message.what = 2;
            }
        } catch (NetworkException e) {
            message.what = 4;
            e.printStackTrace();
        } catch (DataException e) {
            message.what = 2;
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public void onPostExecute(Object obj) {
        Message message = (Message) obj;
        super.onPostExecute(message);
        // Logs before the destroyed check, so results that arrive after teardown are still
        // recorded.
        AppLogger.getInstance().writeLog(new StringBuilder().append("onPostExecute isActivityFinish:").append(activity.destroyed).append(", what:").append(message != null ? Integer.valueOf(message.what) : "null").toString());

        if (!activity.destroyed) {
            activity.progressView.setVisibility(View.GONE);
            // Calls handleMessage synchronously on the main thread instead of posting the message
            // through the queue.
            activity.handler.handleMessage(message);
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Shown here before the fetch starts; onPostExecute hides it again.
        activity.progressView.setVisibility(View.VISIBLE);
    }



}
