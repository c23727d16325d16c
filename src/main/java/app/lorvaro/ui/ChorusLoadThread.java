/*
 * Background thread that fetches one page of 25 chorus entries for the details screen's record and
 * reports to the screen's handler. It sends 0 after appending the page to chorusList, -1 when the
 * reply lacks usable song info or items, and -2 on network or data errors. It writes songInfo,
 * isLastPage and chorusList directly on the activity.
 */
package app.lorvaro.ui;

import app.data.SongRecord;

import com.lorvevo.app.kge.lorvaro.activity.ChorusDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChorusLoadThread extends Thread {
    public final ChorusDetailsActivity activity;

    public ChorusLoadThread(ChorusDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChorusDetailsActivity activity = this.activity;

        Objects.requireNonNull(activity);
        List listItems = null;
        try {

            Object[] result;
            String userId = activity.userId;
            // A missing or blank user id is sent as "0", so the query still runs without a user.
            if (userId != null && userId.trim().length() > 0) {
                result = activity.api.queryChorus(activity.recordId, activity.userId, activity.pageIndex, 25);
            } else {
                result = activity.api.queryChorus(activity.recordId, "0", activity.pageIndex, 25);

            }
            // The reply is read as [song record, item list]; a shorter array or a null first slot
            // leaves listItems null and ends in -1.
            if (result.length > 1 && result[0] != null) {
                activity.songInfo = (SongRecord) result[0];
                listItems = (ArrayList) result[1];
            }
            SongRecord songItem = activity.songInfo;
            if (songItem != null && listItems != null) {
                String name = songItem.channel;
                if (name != null && name.trim().length() > 0) {
                    String avatar = activity.songInfo.thumbnail;
                    if (avatar != null && avatar.trim().length() > 0) {
                        // A page shorter than the 25 requested is treated as the final page, so 12
                        // items, for example, sets isLastPage.
                        if (listItems.size() < 25) activity.isLastPage = true;

                        if (activity.chorusList == null) {
                            activity.chorusList = new ArrayList();
                        }
                        activity.chorusList.addAll(listItems);
                        activity.handler.sendEmptyMessage(0);
                        return;
                    }
                }
            }
            activity.handler.sendEmptyMessage(-1);
            return;
        } catch (app.exception.NetworkException e1) {
            e1.printStackTrace();
            activity.handler.sendEmptyMessage(-2);
        } catch (app.exception.DataException e) {
            activity.handler.sendEmptyMessage(-2);
        }
    }
}
