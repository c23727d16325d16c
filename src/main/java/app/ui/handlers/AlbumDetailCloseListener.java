/*
 * Closes the album detail browser by finishing its activity whenever the attached view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumDetailBrowserActivity;

public class AlbumDetailCloseListener implements View.OnClickListener {

    public final AlbumDetailBrowserActivity activity;

    public AlbumDetailCloseListener(AlbumDetailBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
