/*
 * Lets a vertical drag that begins on an AppBarLayout move the bar itself: f returns true once a
 * drag is under way, and t then handles each event of the gesture. Both methods share the drag
 * state held in the fields (the dragging flag, last y, active pointer and velocity tracker), so a
 * gesture begun in one carries on in the other. Touch slop is loaded from the view configuration
 * on first use. On release the velocity is measured and handed on, and on release or cancel the
 * drag state is reset and the tracker recycled.
 */
package com.google.android.material.appbar;

import I0.W_2;
import I0.v_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Set once the pointer has moved more than touchSlop from lastTouchY; cleared on up, cancel or
     * a rejected down.
     */
    public boolean isDragging = false;
    /**
     * Y of the accepted down, or of the last move once dragging, from which the next distance is
     * measured.
     */
    public int lastTouchY;
    /**
     * -1 means no pointer is tracked, so move events are ignored in f.
     */
    public int activePointerId = -1;
    /**
     * -1 until the first touch event, when the scaled value from ViewConfiguration is stored.
     */
    public int touchSlop = -1;
    /**
     * Created on demand and recycled and nulled at the end of each gesture, so every use checks it
     * for null.
     */
    public VelocityTracker velocityTracker;
    /**
     * Scratch array reused on each move; slot 1 first takes the y distance consumed by the
     * pre-scroll dispatch, then the value returned by C.
     */
    public final int[] consumedOffset = new int[2];

    public AppBarLayoutBehavior() {}

    // Intercepts vertical drags that start on the app bar itself
    @Override
    public final boolean f(CoordinatorLayout parent, View child, MotionEvent ev) {
        AppBarLayout abl = (AppBarLayout) child;
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // A move during a drag is claimed at once, skipping the slop check below.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && isDragging) {
            return true;
        }
        // Masking drops the pointer-index bits, so secondary-pointer actions fall to default.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                // Tracking starts only when both x(abl) and parent.i(abl, x, y) return true;
                // otherwise leftover drag state is dropped.
                if (x(abl) && parent.i(abl, x, y)) {
                    lastTouchY = y;
                    activePointerId = ev.getPointerId(0);
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(ev);
                    if (parent instanceof v_2) {
                        ((v_2) parent).startNestedScroll(2, 0);
                    } else {
                        W_2.d_2.y(parent, 2);
                    }
                } else {
                    isDragging = false;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // No down was accepted for this gesture, so there is no start point to measure
                // from.
                if (activePointerId == -1) {
                    break;
                }
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    break;
                }
                final int y2 = (int) ev.getY(activePointerIndex);
                // lastTouchY stays at the down point until the slop is crossed, so small moves add
                // up: with touchSlop 8 and lastTouchY 100, a move to 109 starts the drag but one
                // to 107 does not.
                if (Math.abs(y2 - lastTouchY) > touchSlop) {
                    isDragging = true;
                    lastTouchY = y2;
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(ev);
                    ViewParent parent2 = parent.getParent();
                    if (parent2 != null) {
                        // Once a drag starts, ancestors of the coordinator are asked not to
                        // intercept the rest of the gesture.
                        parent2.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                W_2.d_2.z(parent);
                break;
            default:
                break;
        }
        // True only after the slop is crossed, so a tap is never claimed here.
        return isDragging;
    }

    // Scrolls the app bar and dispatches the rest of the drag as nested scroll
    @Override
    public final boolean t(CoordinatorLayout parent, View child, MotionEvent ev) {
        AppBarLayout abl = (AppBarLayout) child;
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // The tracker may have been recycled by f or by an earlier gesture, so one is made before
        // the switch; the event is added after it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                // Same acceptance test as f; a rejected down clears state and is the only path
                // that returns false.
                if (!x(abl) || !parent.i(abl, x, y)) {
                    isDragging = false;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    return false;
                }
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                if (parent instanceof v_2) {
                    ((v_2) parent).startNestedScroll(2, 0);
                } else {
                    W_2.d_2.y(parent, 2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    break;
                }
                final int y2 = (int) ev.getY(activePointerIndex);
                // Positive when the finger moves up, because y then decreases.
                int dy = lastTouchY - y2;
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    ViewParent parent2 = parent.getParent();
                    if (parent2 != null) {
                        parent2.requestDisallowInterceptTouchEvent(true);
                    }
                    isDragging = true;
                    // The slop distance is removed so the bar does not jump: touchSlop 8,
                    // lastTouchY 200 and y2 188 give dy 12, which becomes 4.
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }
                if (isDragging) {
                    // Cleared because the previous move left C's result in this slot.
                    consumedOffset[1] = 0;
                    int consumed = 0;
                    // Any amount consumed by the pre-scroll dispatch comes out of dy before the
                    // bar moves: dy 30 with 10 consumed leaves 20.
                    if (parent instanceof v_2
                            ? ((v_2) parent).dispatchNestedPreScroll(0, dy, consumedOffset, null, 0)
                            : W_2.d_2.e(parent, 0, dy, consumedOffset, null)) {
                        consumed = consumedOffset[1];
                        dy -= consumed;
                    }
                    // lastTouchY advances only while dragging, so before the slop is crossed dy is
                    // measured from the down point.
                    lastTouchY = y2;
                    // C gets the new offset v() - dy, bounded below by the negated down
                    // nested-scroll range and above by 0.
                    final int range = -abl.getDownNestedScrollRange();
                    final int scroll = C(parent, abl, v() - dy, range, 0);
                    consumedOffset[1] = scroll;
                    W_2.d_2.f(parent, 0, scroll + consumed, 0, dy - scroll, null);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    // Velocity in pixels per second for the active pointer, passed with the
                    // negated total scroll range to y before the shared reset below.
                    final float yvel = velocityTracker.getYVelocity(activePointerId);
                    y(parent, abl, -abl.getTotalScrollRange(), yvel);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                W_2.d_2.z(parent);
                break;
            default:
                break;
        }
        // After up or cancel the tracker is already null, so only down and move events are added
        // here.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        // Every event except a rejected down is reported as handled.
        return true;
    }

    public AppBarLayoutBehavior(Context context, AttributeSet set) {
        super(context, set);
    }
}
