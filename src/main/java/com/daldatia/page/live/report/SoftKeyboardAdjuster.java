/*
 * Resizes the activity's content view while the soft keyboard is open. A global layout listener
 * records the view's first height. On each layout it compares the bottom of the visible frame with
 * the root view height. A gap larger than a quarter of the screen is taken as the keyboard and the
 * view shrinks to the visible part; otherwise the original height is restored.
 */
package com.daldatia.page.live.report;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardAdjuster {

    public int lastBottom;
    public int originalHeight;
    public boolean firstLayout = true;
    public View contentView;
    public FrameLayout.LayoutParams contentLayoutParams;

    public SoftKeyboardAdjuster(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustKeyBoard();
            }
        });
        // Captured after the listener is registered; the listener only runs on a later layout
        // pass, so these params are set by then.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustKeyBoard() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int bottom = rect.bottom;
        // Skips work while the visible bottom is unchanged, which also keeps the requestLayout
        // below from looping back through the listener.
        if (bottom != lastBottom) {
            int screenHeight = contentView.getRootView().getHeight();
            int heightDifference = screenHeight - bottom;
            // Example: a screen of 2000 with bottom 1200 gives a difference of 800, which is over
            // 500, so the height becomes 1200. A bottom of 1950 gives 50, so originalHeight is
            // restored.
            if (heightDifference > screenHeight / 4) {
                contentLayoutParams.height = screenHeight - heightDifference;
            } else {
                contentLayoutParams.height = originalHeight;
            }
            contentView.requestLayout();
            lastBottom = bottom;
        }
    }
}
