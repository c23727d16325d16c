/*
 * Keeps the comment input panel on the comment detail screen in step with the edit field's focus.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

public class AlbumThumbCommentFocusListener implements View.OnFocusChangeListener {

    public final AlbumThumbCommentDetailActivity activity;

    public AlbumThumbCommentFocusListener(AlbumThumbCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the input; gaining it shows the input only while inputMode is
        // -1.
        if (!hasFocus) {
            activity.hideCommentInput();

        } else if (activity.inputMode == -1) {
            activity.showCommentInput();
        }
    }
}
