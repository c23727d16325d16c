/*
 * Runs the album detail screen's photo deletion by starting the activity's DeletePhotoTask when
 * index 1 is chosen.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.AlbumDetailBrowserActivity;

import app.callback.IndexCallback;

public class AlbumDetailActionListener implements IndexCallback {

    public final AlbumDetailBrowserActivity activity;

    public AlbumDetailActionListener(AlbumDetailBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndex(int index) {
        // Every other index is ignored.
        if (index == 1) {
            activity.new DeletePhotoTask().execute(new Void[0]);
        }
    }
}
