/*
 * A RecyclerView that can enter a mode in which dragging picks items instead of scrolling. Code
 * outside the class turns the mode on through applyInterceptTouch. While it is on, each move finds
 * the child under the finger and reports a change of adapter position to a PreviewListener. An up
 * or cancel event turns the mode off, resets childPosition to -1 and tells the listener the
 * selection is cleared.
 */
package com.daldatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.audio3.Logger2;

import app.ui.PreviewGestureListener;

public final class PreviewRecyclerView extends RecyclerView {

    /**
     * While true, dispatchTouchEvent consumes events before the gesture detector or the list sees
     * them, so the list does not scroll.
     */
    public boolean interceptingTouch;
    /**
     * -1 means no child is selected.
     */
    public int childPosition;
    public PreviewListener listener;
    public final GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Read before the switch, so the ACTION_UP that ends interception is still consumed rather
        // than passed on.
        boolean touch = interceptingTouch;
        int action = ev.getAction();
        if (action != MotionEvent.ACTION_UP) {
            if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    setInterceptTouchEvent(false);
                }
            } else if (interceptingTouch) {
                selectChildAt(ev);
            }
        } else {
            setInterceptTouchEvent(false);
        }
        // The || short-circuits: a consumed event never reaches the detector, and an event the
        // detector handles never reaches the RecyclerView.
        if (touch || gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    public PreviewRecyclerView(Context context, AttributeSet AttributeSet) {
        super(context, AttributeSet, 0);
        childPosition = -1;
        gestureDetector = new GestureDetector(context, new PreviewGestureListener(this));
    }

    /** Reports the child under the touch point to the listener when it changes. */
    public final View selectChildAt(MotionEvent motionEvent) {
        View findChildView = findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // A touch between or outside children returns null and keeps the previous selection.
        if (findChildView == null) {
            return null;
        }
        int getChildPos = getChildAdapterPosition(findChildView);
        // A move within the same item fires nothing. A NO_POSITION (-1) result clears the
        // selection instead of reporting a child.
        if (childPosition != getChildPos) {
            setChildAdapterPosition(getChildPos);
            if (getChildPos != -1) {
                PreviewListener listener = this.listener;
                if (listener != null) {
                    listener.onChildSelected(findChildView, getChildPos);
                }
            }
        }
        return findChildView;
    }

    /**
     * onSelectionCleared fires on every -1, including each up or cancel when nothing was selected.
     */
    private void setChildAdapterPosition(int childSelected) {
        childPosition = childSelected;
        if (childSelected == -1) {
            PreviewListener listener = this.listener;
            if (listener != null) {
                listener.onSelectionCleared();
            }
        }
        Logger2.logDebug("PreviewRecyclerView", "findChildViewUnder childAdapterPosition: " + childPosition);
    }

    private void setInterceptTouchEvent(boolean z) {
        interceptingTouch = z;
        if (!z) {
            setChildAdapterPosition(-1);
        }
    }

    public static final int initialPosition = 0;

    /**
     * Static entry point that lets other classes, such as the gesture listener given this view,
     * turn interception on or off.
     */
    public static final /* synthetic */ void applyInterceptTouch(PreviewRecyclerView previewRecyclerView, boolean z) {
        previewRecyclerView.setInterceptTouchEvent(z);
    }

    public final PreviewListener getPreviewListener() {
        return listener;
    }

    public final void setPreviewListener(PreviewListener previewListener) {
        listener = previewListener;
    }

    public interface PreviewListener {
        void onChildSelected(View view, int i);

        void onSelectionCleared();
    }

}
