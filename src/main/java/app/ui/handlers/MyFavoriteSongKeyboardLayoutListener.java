/*
 * Watches layout passes of the favorite song screen to tell whether the soft keyboard opened or
 * closed, by comparing the visible window frame with the root view's bottom. The previous visible
 * bottom is kept in activity.screenBottom between calls, and only the closed case changes the UI,
 * by hiding the list mask.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

public class MyFavoriteSongKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MyFavoriteSongActivity activity;

    public MyFavoriteSongKeyboardLayoutListener(MyFavoriteSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View rootView = activity.rootContent;
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);

        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        int value = rootView.getBottom();
        int heightDiff = value - visible.bottom;
        // 0: unchanged, 1: keyboard shown, 2: keyboard hidden
        int type;
        if (activity.screenBottom == visible.bottom) {
            type = 0;
        } else if ((float) heightDiff > metrics.density * 100.0F) {
            type = 1;
        } else {
            type = 2;
        }

        // Stored after classifying, so the next pass compares against this frame.
        activity.screenBottom = visible.bottom;
        if (type == 0) {

        } else if (type == 1) {

        } else if (type == 2) {
            if (activity.listViewMaskLayout != null) {
                activity.listViewMaskLayout.setVisibility(View.GONE);
            }
        }
    }
}
