/*
 * Watches layout changes of a view on the thumb comment detail screen and infers the soft keyboard
 * showing or hiding by comparing the old and new bottom edge against a threshold in pixels given
 * at construction. Opening is only logged; closing also hides the activity's comment input.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppLogger;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

public class AlbumThumbKeyboardListener implements View.OnLayoutChangeListener {

    public final AlbumThumbCommentDetailActivity activity;

    public final int threshold;

    public AlbumThumbKeyboardListener(AlbumThumbCommentDetailActivity albumThumbCommentDetailActivity, int i) {
        this.activity = albumThumbCommentDetailActivity;
        this.threshold = i;
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Bottom edge moving by more than the threshold means the soft keyboard opened or closed
        if (i8 != 0 && i4 != 0 && i8 - i4 > this.threshold) {
            // A zero old or new bottom is skipped. With threshold 300, the bottom shrinking from
            // 1800 to 1000 gives 800 > 300 and is read as the keyboard coming up.
            AppLogger.getInstance().writeLog("软键盘弹起");
        } else if (i8 != 0 && i4 != 0 && i4 - i8 > this.threshold) {
            // The bottom growing past the threshold, say from 1000 to 1800, is read as the
            // keyboard closing, so the comment input is hidden before logging.
            AlbumThumbCommentDetailActivity albumThumbCommentDetailActivity = this.activity;
            int i9 = AlbumThumbCommentDetailActivity.DEFAULT_INDEX;
            albumThumbCommentDetailActivity.hideCommentInput();
            AppLogger.getInstance().writeLog("软键盘关闭");
        }
    }
}
