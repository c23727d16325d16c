/*
 * Passes a click on the bound view to the album activity's onBackPressed, so the activity's own
 * back handling runs.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

public class AlbumBackClickListener implements View.OnClickListener {
    public final AlbumHomeActivity activity;

    public AlbumBackClickListener(AlbumHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
