/*
 * Loads the album list for activity.userId on a plain thread and reports through the activity's
 * handler with an empty message. It sends 0 when albums came back, 1 for a null or empty list, 2
 * on a network error and 3024 on a data error.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import app.exception.DataException;
import app.exception.NetworkException;

public class AlbumLoadThread extends Thread {
    public final AlbumHomeActivity activity;

    public AlbumLoadThread(AlbumHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 加载相册信息
        try {
            // albums is assigned before any message is posted, so the handler sees the new list
            // when it reacts.
            activity.albums = activity.albumService.getAlbumList(activity.userId);
            if (activity.albums != null && activity.albums.size() > 0) {
                activity.handler.sendEmptyMessage(0);
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (NetworkException e1) {
            activity.handler.sendEmptyMessage(2);
        } catch (DataException e) {
            activity.handler.sendEmptyMessage(3024);
        }
    }
}
