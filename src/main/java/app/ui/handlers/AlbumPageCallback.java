/*
 * Dismisses the activity's dialog on any choice; the index value is not looked at.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import app.callback.IndexCallback;

public class AlbumPageCallback implements IndexCallback {
    public final AlbumHomeActivity activity;

    public AlbumPageCallback(AlbumHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndex(int index) {
        activity.dialog.dismiss();
    }
}
