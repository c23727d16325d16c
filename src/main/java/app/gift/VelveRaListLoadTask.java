/*
 * Fetches the next gift list page for VelveRaListActivity on a worker thread, using the activity's
 * songType, page and offset with a page size of 25. The leading status entry sets noMore and is
 * dropped, and the remaining rows wait in receivedGifts. On the main thread, the rows are appended
 * to activity.giftList and offset grows by their count. The result code then goes to the
 * activity's handler unless the activity is destroyed: 20 on success, 19 for no data or a data
 * error, 21 for a network error.
 */
package app.gift;

import android.os.AsyncTask;
import android.os.Message;

import app.exception.DataException;
import app.exception.NetworkException;
import app.song.SongFileInfo;
import app.audio3.AppConfig;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

import java.util.List;

public class VelveRaListLoadTask extends AsyncTask {

    public final VelveRaListActivity activity;

    private List<Object> receivedGifts;

    public VelveRaListLoadTask(VelveRaListActivity velveRaListActivity) {
        activity = velveRaListActivity;
    }


    @Override
    public Object doInBackground(Object[] params) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            boolean debug = AppConfig.DEBUG;
            List<Object> giftList = activity.repository.getGiftList(activity.songType, activity.page, 25, activity.offset);
            if (giftList != null) {
                message.what = 20;
                // The first entry carries the paging state and is not shown
                SongFileInfo songFileInfo = (SongFileInfo) giftList.get(0);
                // noMore is the negation of the status entry's isLocal flag.
                boolean noMore = !songFileInfo.isLocal;
                activity.noMore = noMore;
                giftList.remove(0);
                receivedGifts = giftList;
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
            // Cleared on every path, including a thrown exception, so later scroll or click
            // requests can start a new task.
            activity.loading = false;
        }
        return message;
    }

    @Override
    public void onPostExecute(Object obj) {
        Message message = (Message) obj;
        super.onPostExecute(message);
        if (receivedGifts != null) {
            // Offset counts only the shown rows: offset 25 plus a 24-row page gives 49 for the
            // next request.
            activity.offset += receivedGifts.size();
            activity.giftList.addAll(receivedGifts);
        }
        if (!activity.destroyed) {
            activity.handler.handleMessage(message);
        }

    }
}
