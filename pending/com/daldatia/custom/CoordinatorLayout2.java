package com.daldatia.custom;

import I0.v_2;
import I0.x_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import fd.o_2;

import ud.m_2;

/**
 * Acts as a nested scrolling child toward its own parent while staying a CoordinatorLayout parent
 * for its children, so scroll from a nested child is passed both down to behaviors and up to the
 * outer parent.
 */
public final class CoordinatorLayout2 extends CoordinatorLayout implements v_2 {

    public final o_2 childHelper;

    public CoordinatorLayout2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Created lazily on first use, because setNestedScrollingEnabled is called in this
        // constructor and must reach the helper.
        childHelper = fd.h.b(() -> new x_2(this));
        m_2.g(context, "context");
        setNestedScrollingEnabled(true);
    }

    private final x_2 getMChildHelper() {
        return (x_2) childHelper.getValue();
    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes, int type) {
        m_2.g(child, "child");
        m_2.g(target, "target");
        super.onNestedScrollAccepted(child, target, axes, type);
        // Starting a nested scroll upward whenever a child's scroll is accepted keeps the outer
        // parent in the same gesture; only type 0 is forwarded.
        startNestedScroll(axes, 0);
    }

    @Override
    public final void onStopNestedScroll(View target, int type) {
        m_2.g(target, "target");
        super.onStopNestedScroll(target, type);
        // Ends the upward nested scroll whatever the child's type was, pairing with the type 0
        // start above.
        stopNestedScroll(0);
    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        m_2.g(target, "target");
        m_2.g(consumed, "consumed");
        // The outer parent gets the first share, the children handled by this layout get the rest.
        dispatchNestedPreScroll(dx, dy, consumed, null, type);
        int consumedX = consumed[0];
        int consumedY = consumed[1];
        // Only the remainder is offered to behaviors, and super overwrites consumed, so the outer
        // share is added back afterwards. Example: dy 30, outer takes 10, behaviors take 15,
        // giving consumed[1] 25.
        super.onNestedPreScroll(target, dx - consumedX, dy - consumedY, consumed, type);
        consumed[0] += consumedX;
        consumed[1] += consumedY;
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getMChildHelper().a(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getMChildHelper().b(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getMChildHelper().c(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return getMChildHelper().d(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return getMChildHelper().f(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return getMChildHelper().d;
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        m_2.g(target, "target");
        m_2.g(consumed, "consumed");
        // consumed may already hold amounts from earlier handlers; the difference after super
        // isolates what this layout's behaviors took.
        int previousConsumedX = consumed[0];
        int previousConsumedY = consumed[1];
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Pass on to the outer parent what this layout's children consumed and what is still left.
        int ownConsumedX = consumed[0] - previousConsumedX;
        int ownConsumedY = consumed[1] - previousConsumedY;
        // consumed is reused as the offset-in-window argument here.
        getMChildHelper().d(ownConsumedX, ownConsumedY, dxUnconsumed - ownConsumedX, dyUnconsumed - ownConsumedY, consumed, 0, null);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getMChildHelper().g(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes, int type) {
        // The requested type is ignored and always treated as 0.
        return getMChildHelper().h(axes, 0);
    }

    @Override
    public final void stopNestedScroll(int type) {
        getMChildHelper().i(type);
    }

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
