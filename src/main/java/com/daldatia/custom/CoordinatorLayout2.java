/*
 * Makes a CoordinatorLayout act as a nested scrolling child as well as a parent, so scrolls from
 * its inner scrolling views are shared with an outer nested-scrolling parent. When an inner scroll
 * is accepted, it starts its own nested scroll upward. Before each scroll step the outer parent
 * consumes first and the children get the remainder. After each step, what the children consumed
 * and left over is passed up, and stopping ends the upward scroll. All child-side calls go through
 * one lazily created NestedScrollingChildHelper.
 */
package com.daldatia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class CoordinatorLayout2 extends CoordinatorLayout implements NestedScrollingChild2 {

    /**
     * Holds the helper that keeps the upward nested-scroll state; getMChildHelper creates it on
     * first use.
     */
    public final Lazy childHelper;

    public CoordinatorLayout2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        childHelper = LazyKt.lazy(() -> new NestedScrollingChildHelper(this));
        Intrinsics.checkNotNullParameter(context, "context");
        // Enables the helper, which only dispatches to a parent while it is enabled.
        setNestedScrollingEnabled(true);
    }

    private final NestedScrollingChildHelper getMChildHelper() {
        return (NestedScrollingChildHelper) childHelper.getValue();
    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes, int type) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(target, "target");
        super.onNestedScrollAccepted(child, target, axes, type);
        // Opens the upward nested scroll on the same axes as the inner one, so later pre-scroll
        // and scroll dispatches reach the outer parent.
        startNestedScroll(axes, 0);
    }

    @Override
    public final void onStopNestedScroll(View target, int type) {
        Intrinsics.checkNotNullParameter(target, "target");
        super.onStopNestedScroll(target, type);
        stopNestedScroll(0);
    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(consumed, "consumed");
        // The outer parent gets the first share, the children handled by this layout get the rest.
        dispatchNestedPreScroll(dx, dy, consumed, null, type);
        // super stores its children's consumption in consumed, so the outer parent's share is
        // saved here and added back afterwards. Example: dy=30, the outer parent takes 10, the
        // children are offered 20 and take 15, and consumed[1] ends as 25.
        int consumedX = consumed[0];
        int consumedY = consumed[1];
        super.onNestedPreScroll(target, dx - consumedX, dy - consumedY, consumed, type);
        consumed[0] += consumedX;
        consumed[1] += consumedY;
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getMChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getMChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getMChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Legacy five-argument form; it forwards as a touch scroll of type 0.
        return getMChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return getMChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public final boolean hasNestedScrollingParent(int type) {
        return getMChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return getMChildHelper().hasNestedScrollingParent(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return getMChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(consumed, "consumed");
        // super adds its children's consumption onto consumed, so the difference from these saved
        // values is this layout's own share. Example: dyUnconsumed=40 and the children take 15, so
        // 15 is sent up as consumed and 25 as unconsumed.
        int previousConsumedX = consumed[0];
        int previousConsumedY = consumed[1];
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Pass on to the outer parent what this layout's children consumed and what is still left.
        int ownConsumedX = consumed[0] - previousConsumedX;
        int ownConsumedY = consumed[1] - previousConsumedY;
        // No offset-in-window is requested here.
        getMChildHelper().dispatchNestedScroll(ownConsumedX, ownConsumedY, dxUnconsumed - ownConsumedX, dyUnconsumed - ownConsumedY, null, 0);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Not final, and reached from the constructor. The enabled flag lives in the helper.
        getMChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes, int type) {
        return getMChildHelper().startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll(int type) {
        getMChildHelper().stopNestedScroll(type);
    }

    /**
     * The untyped overloads from here down delegate to the typed forms with type 0.
     */
    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        stopNestedScroll(0);
    }
}
