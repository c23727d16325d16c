/*
 * Stops a non-touch nested scroll (type 1) once the app bar has reached an edge and can move no
 * further. Both the pre-scroll and the scroll callbacks pass their vertical delta to
 * stopNestedScrollAtEdge, which compares the behavior's top/bottom offset with 0 and with minus
 * the total scroll range.
 */
package com.daldatia.custom.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;


import androidx.core.view.NestedScrollingChild2;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    public AppBarLayoutBehavior() { }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull AppBarLayout abl, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // Runs after super, so the offset checked already includes any movement the pre-scroll
        // just applied; here dy is the full requested delta.
        stopNestedScrollAtEdge(dy, abl, target, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull AppBarLayout child, @NonNull View target,
                               int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        // Only the unconsumed part is checked: when the target absorbed all of dy, dyUnconsumed is
        // 0 and the scroll is not stopped here.
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
    }

    /**
     * 终结nsv滑动
     */
    public final void stopNestedScrollAtEdge(int dyUnconsumed, AppBarLayout abl,
                                             View target, int type) {
        // 仅处理非触摸（惯性）滚动
        if (type != 1) {
            return;
        }

        // 手指离开屏幕时的转移嵌套滚动在滑动超出边界时终结
        int topOffset = getTopAndBottomOffset();
        // The bar is fully expanded at offset 0 and fully collapsed at -totalScrollRange; with a
        // range of 300, a delta of -20 at offset 0, or +20 at offset -300, ends the scroll.
        boolean ended = (dyUnconsumed < 0 && topOffset == 0) ||
                (dyUnconsumed > 0 && topOffset == -abl.getTotalScrollRange());
        if (ended) {
            // Targets that don't implement NestedScrollingChild2 keep scrolling;
            // stopNestedScroll(1) ends only the non-touch scroll type.
            if (target instanceof NestedScrollingChild2) {
                ((NestedScrollingChild2) target).stopNestedScroll(1);
            }
        }
    }
}
