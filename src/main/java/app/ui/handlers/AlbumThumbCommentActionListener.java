/*
 * Starts a ThumbCommentCheckTask for the comment detail activity when index 1 is chosen; any other
 * index is ignored.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import app.callback.IndexCallback;

public class AlbumThumbCommentActionListener implements IndexCallback {

    public final AlbumThumbCommentDetailActivity activity;

    public AlbumThumbCommentActionListener(AlbumThumbCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndex(int index) {
        if (index == 1) {
            new ThumbCommentCheckTask(activity).execute(new Void[0]);
        }
    }
}
