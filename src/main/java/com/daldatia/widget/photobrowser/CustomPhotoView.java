/*
 * Lets a photo view inside nested scrolling containers keep multi-finger gestures to itself. On
 * each move event it tells its grandparent view whether it may intercept touches, based on how
 * many pointers are down, then passes the event on to c_2's own dispatch.
 */
package com.daldatia.widget.photobrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import qt.c_2;

public final class CustomPhotoView extends c_2 {

    public CustomPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While more than one finger moves, keep the grandparent from stealing the gesture
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            ViewParent parent = getParent();
            if (parent != null) {
                ViewParent parent2 = parent.getParent();
                if (parent2 != null) {
                    boolean z = true;
                    // With a single pointer the flag is false, so the grandparent may take over
                    // again, for example to swipe between pages; two or more pointers keep it
                    // true.
                    if (1 >= ev.getPointerCount()) {
                        z = false;
                    }
                    parent2.requestDisallowInterceptTouchEvent(z);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
