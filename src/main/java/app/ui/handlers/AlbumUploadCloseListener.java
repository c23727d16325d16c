/*
 * Finishes the album upload activity whenever the attached view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumUploadActivity;

public class AlbumUploadCloseListener implements View.OnClickListener {

    public final AlbumUploadActivity activity;

    public AlbumUploadCloseListener(AlbumUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
