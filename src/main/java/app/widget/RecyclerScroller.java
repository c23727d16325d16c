package app.widget;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a list smoothly to an item, lining it up with the list's start (snap -1), end (1) or
 * wherever it shows whole first (0), at a speed given in milliseconds per inch.
 */
public final class RecyclerScroller {

    private RecyclerScroller() {
    }

    public static void scrollToPosition(RecyclerView recyclerView, int position, final int snap, final float msPerInch) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || position < 0) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return snap;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return snap;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return msPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        manager.startSmoothScroll(scroller);
    }
}
