/*
 * Click handler that closes the album comment detail screen passed to its constructor; the clicked
 * view itself is ignored.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

public class ActivityCloseClickListener implements View.OnClickListener {

    public final AlbumThumbCommentDetailActivity activity;

    public ActivityCloseClickListener(AlbumThumbCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
