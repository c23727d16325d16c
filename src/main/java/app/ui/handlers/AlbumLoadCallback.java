/*
 * Acts on a menu choice for one album entry. Only index 1 does anything: it shows the progress
 * layout, starts an AlbumLikeTask for the stored position and marks the album as changed.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import app.callback.IndexCallback;

public class AlbumLoadCallback implements IndexCallback {
    public final AlbumHomeActivity activity;
    public final int position;

    public AlbumLoadCallback(AlbumHomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onIndex(int index) {
        if (index == 1) {
            activity.progressLayout.setVisibility(View.VISIBLE);
            AlbumLikeTask task = new AlbumLikeTask(activity, position);
            task.execute(new Void[0]);
            // Set right after launch, so albumChanged is true even if the task later fails or is
            // cancelled.
            activity.albumChanged = true;
        }
    }
}
