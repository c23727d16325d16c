/*
 * When intercept is 1, watches touches before RecyclerView handles them to decide whether the
 * parent may take the gesture; any other value passes events straight through. It keeps one
 * tracked pointer id and its reference point in downX and downY, set on down, moved to a new
 * pointer on pointer down and handed over on pointer up; each move compares the distance from that
 * point, after removing the touch slop, to hand vertical drags back to the parent. Every event
 * still reaches super.dispatchTouchEvent.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import kotlin.math.MathKt;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevo.app.kge.R;

import app.audio3.Logger2;

import app.ui.TouchSlopSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * intercept 为 1 时处理与父布局的触摸冲突：
 * <p>
 * 按下时禁止父布局拦截；移动时若纵向位移大于横向位移，则重新允许父布局拦截
 */
public final class MRecyclerView extends RecyclerView {
    /**
     * Created lazily from the context the first time a move is measured.
     */
    public final Lazy touchSlop;
    public int activePointerId;
    /**
     * Read from styled index 0 in the constructor; 0 when the attribute is absent.
     */
    public int intercept = 0;
    public int downX;
    public int downY;

    public MRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        touchSlop = LazyKt.lazy(new TouchSlopSupplier(context));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MRecyclerView);
        intercept = array.getInt(0, 0);
        array.recycle();
    }

    private int getTouchSlop() {
        return ((Number) touchSlop.getValue()).intValue();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (1 == intercept) {
            // A null event maps to null here and falls through every branch unhandled.
            Integer actionMasked = ev != null ? ev.getActionMasked() : null;
            // Skips ACTION_DOWN (0) and ACTION_POINTER_DOWN (5); of the rest only ACTION_MOVE (2)
            // and ACTION_POINTER_UP (6) are handled.
            if ((actionMasked == null || actionMasked != 0) && (actionMasked == null || actionMasked != 5)) {
                if (actionMasked != null && actionMasked == 2) {
                    // ACTION_POINTER_UP hands the tracking to a remaining pointer; should the index
                    // still be -1, getX/getY throw, the exception is logged and that delta stays 0.
                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    int dx = 0;
                    try {
                        dx = (int) (downX - ev.getX(pointerIndex));
                    } catch (Exception e) {
                        if (Logger2.isLoggingEnabled()) {
                            Logger2.logErrorWithThrowable("MRecyclerView", "ACTION_MOVE dx", e);
                        }
                    }
                    int d = 0;
                    try {
                        getY();
                        d = (int) (downY - ev.getY(pointerIndex));
                    } catch (Exception e2) {
                        if (Logger2.isLoggingEnabled()) {
                            Logger2.logErrorWithThrowable("MRecyclerView", "ACTION_MOVE d", e2);
                        }
                    }
                    int slop = getTouchSlop();
                    // Shrinks each delta toward zero by the slop, with a floor at zero: dx 10, dy
                    // 30 and slop 8 give 2 and 22, so the vertical part wins. The sign comes from
                    // downX minus the current x, but only magnitudes are compared.
                    int dxUnconsumed = dx > 0 ? Math.max(0, dx - slop) : Math.min(0, dx + slop);
                    int dyUnconsumed = d > 0 ? Math.max(0, d - slop) : Math.min(0, d + slop);
                    if (Math.abs(dxUnconsumed) < Math.abs(dyUnconsumed)) {
                        ViewParent parent = getParent();
                        if (parent != null) {
                            // Lets the parent intercept from now on; nothing in this class
                            // disallows it again until the next down event.
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else if (actionMasked != null && actionMasked == 6) {
                    int upIndex = ev.getActionIndex();
                    if (ev.getPointerId(upIndex) == activePointerId) {
                        // With the tracked pointer lifted, the other of the first two pointers
                        // takes over, and its position becomes the new reference so the next move
                        // does not jump.
                        int newIndex = upIndex == 0 ? 1 : 0;
                        activePointerId = ev.getPointerId(newIndex);
                        downX = MathKt.roundToInt(ev.getX(newIndex));
                        downY = MathKt.roundToInt(ev.getY(newIndex));
                    }
                }
            } else if (actionMasked == 5) {
                // A new pointer becomes the tracked one, and deltas are measured from that
                // pointer's coordinates.
                activePointerId = ev.getPointerId(ev.getActionIndex());
                downX = MathKt.roundToInt(ev.getX(ev.getActionIndex()));
                downY = MathKt.roundToInt(ev.getY(ev.getActionIndex()));
            } else {
                // Plain down: the first pointer is tracked and the parent is blocked from
                // intercepting so the list gets the gesture first.
                activePointerId = ev.getPointerId(0);
                downX = MathKt.roundToInt(ev.getX());
                downY = MathKt.roundToInt(ev.getY());
                ViewParent parent2 = getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final int getIntercept() {
        return intercept;
    }

    public final void setIntercept(int intercept) {
        this.intercept = intercept;
    }
}
