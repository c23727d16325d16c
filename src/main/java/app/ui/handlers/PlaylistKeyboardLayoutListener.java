/*
 * Watches global layout passes of the playlist root view to detect the soft keyboard closing, and
 * hides the list mask layout when it does.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

public class PlaylistKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MyPlaylistActivity activity;

    public PlaylistKeyboardLayoutListener(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View rootView = activity.rootView;
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        // heightDiff is how much of the root view lies below the visible window frame.
        int heightDiff = rootView.getBottom() - rect.bottom;

        // 0: 可见区域未变化, 1: 键盘弹出, 2: 键盘收起
        int keyboardState;
        if (activity.screenBottom == rect.bottom) {
            keyboardState = 0;
        } else {
            // The threshold is 100 dp in pixels. At density 3, a root bottom of 2000 and a frame
            // bottom of 1200 give 800 > 300, so state 1. A frame bottom of 1950 gives 50, so state
            // 2.
            if (heightDiff > 100 * metrics.density) {
                keyboardState = 1;
            } else {
                keyboardState = 2;
            }
        }
        // Stored on every pass, so the next pass compares against this frame, and an unchanged
        // frame counts as state 0.
        activity.screenBottom = rect.bottom;
        // Only the closed state acts; states 0 and 1 leave the mask as it is.
        if (keyboardState == 2) {
            if (activity.listViewMaskLayout != null) {
                activity.listViewMaskLayout.setVisibility(View.GONE);
            }
        }
    }
}
