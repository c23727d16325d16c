/*
 * A ConstraintLayout that lets one optional listener observe every touch event that reaches it,
 * before normal dispatch to its children.
 */
package com.daldatia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class KuroConstraintLayout extends ConstraintLayout {

    public interface DispatchTouchListener{

        void onTouchDispatched(MotionEvent ev);
    }

    public KuroConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        // Reading the field once means the same listener that passed the null check is the one
        // called.
        DispatchTouchListener dispatchTouchListener = this.dispatchTouchListener;
        if (dispatchTouchListener != null) {
            dispatchTouchListener.onTouchDispatched(motionEvent);
        }
        // The listener cannot consume the event or change how it is handled; the return value
        // always comes from normal dispatch.
        return super.dispatchTouchEvent(motionEvent);
    }

    public final DispatchTouchListener getDispatchTouchListener() {
        return dispatchTouchListener;
    }

    public final void setDispatchTouchListener(DispatchTouchListener dispatchTouchListener) {
        this.dispatchTouchListener = dispatchTouchListener;
    }

    /**
     * Null means no listener. It can be set through the setter or directly, since the field is
     * public.
     */
    public DispatchTouchListener dispatchTouchListener;
}
