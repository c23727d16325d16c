/*
 * Lays out a scrolling view under an AppBarLayout through the Material scrolling-view behavior,
 * and records two figures from the bar: its total scroll range and its current top/bottom offset.
 * Both layoutDependsOn and onDependentViewChanged pass through captureAppBarMetrics, which acts
 * only for a ViewPager, RecyclerView or ViewPager2 child that depends on an AppBarLayout.
 */
package com.daldatia.custom.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 记录AppBarLayout的滚动范围和偏移量
 */
public class ScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public int lastTotalScrollRange = 0;
    public int lastTopOffset = 0;

    public ScrollingViewBehavior() {
    }

    public ScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void captureAppBarMetrics(@NonNull View child, @NonNull View dependency, boolean forcePersistRange) {
        if (dependency instanceof AppBarLayout
                && (child instanceof ViewPager || child instanceof RecyclerView || child instanceof ViewPager2)) {
            // With forcePersistRange false, the range is taken only while it is still 0;
            // onDependentViewChanged passes true and refreshes the range on every change of the
            // bar.
            if (forcePersistRange || lastTotalScrollRange == 0) {
                lastTotalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
            }
            // The offset is read only on the layoutDependsOn path, and only when the bar's
            // behavior is an AppBarLayout.Behavior, which AppBarLayoutBehavior and
            // AppbarZoomBehavior both are.
            if (!forcePersistRange) {
                ViewGroup.LayoutParams lp = dependency.getLayoutParams();
                if (lp instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appbarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                        lastTopOffset = appbarLayoutBehavior.getTopAndBottomOffset();
                    }
                }
            }
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        captureAppBarMetrics(child, dependency, false);
        // Depends on any AppBarLayout whatever the child's type; only the capture above is limited
        // to the three scrolling types.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        captureAppBarMetrics(child, dependency, true);
        super.onDependentViewChanged(parent, child, dependency);
        // Returns false whatever super reported, telling the parent that this behavior did not
        // change the child's position.
        return false;
    }
}
