/*
 * Loads the next page of gift details for VelveRaDetailActivity. The worker thread fetches with
 * the activity's current pageIndex, reads endReached from the leading status entry and strips that
 * entry. It keeps the remaining rows in pendingItems and sets a result code: 20 on success, 19 for
 * no data or a data error, 21 for a network error. On the main thread, onPostExecute appends the
 * rows to activity.items and passes the code to the handler if the activity is still alive.
 */
package app.gift;

import android.os.AsyncTask;
import android.os.Message;

import app.exception.DataException;
import app.exception.NetworkException;
import app.song.SongStatusInfo;
import app.audio3.AppConfig;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaDetailActivity;

import java.util.List;

public class VelveRaDetailMoreTask extends AsyncTask {

    public final VelveRaDetailActivity activity;

    /**
     * Stays null on every failure path, so onPostExecute then appends nothing.
     */
    private List<Object> pendingItems;

    public VelveRaDetailMoreTask(VelveRaDetailActivity velveRaDetailActivity) {
        activity = velveRaDetailActivity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            boolean debug = AppConfig.DEBUG;
            List<Object> songClipList = activity.dataManager.getGiftDetailList(activity.recId, activity.headIconUrl, activity.pageIndex, 25, activity.userId, activity.anonymityFlag);
            if (songClipList != null) {
                message.what = 20;
                // The first entry carries the paging state and is not shown
                SongStatusInfo songStatusInfo = (SongStatusInfo) songClipList.get(0);
                boolean endReached = !songStatusInfo.isDone;
                activity.endReached = endReached;
                // A response of n entries adds n - 1 rows to the visible list.
                songClipList.remove(0);
                // Handed to the main thread, which owns the list, in onPostExecute.
                pendingItems = songClipList;
            } else {
                message.what = 19;
            }
        } catch (NetworkException e) {
            message.what = 21;
            e.printStackTrace();
        } catch (DataException e) {
            message.what = 19;
            e.printStackTrace();
        } finally {
            // Runs on every path, including a thrown exception, so a failed fetch does not block
            // later page requests.
            activity.loading = false;
        }
        return message;
    }

    @Override
    public void onPostExecute(Object obj) {
        Message message = (Message) obj;
        super.onPostExecute(message);
        if (pendingItems != null) {
            // The append happens whether or not the activity is destroyed; only the handler call
            // below is skipped.
            activity.items.addAll(pendingItems);
            pendingItems = null;
        }
        if (!activity.destroyed) {
            activity.handler.handleMessage(message);
        }
    }
}
