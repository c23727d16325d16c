/*
 * Lays out adapter views side by side in a horizontally scrolling strip, creating only the views
 * that fit in the visible width and recycling those that scroll off. Touch events go to a
 * GestureDetector whose scroll and fling callbacks change scrollX and request a layout. onLayout
 * then clamps scrollX, removes children that left the view, fills gaps from the adapter and
 * positions the children from leftOffset. While the Scroller is still flinging, onLayout posts
 * another layout, so a fling moves one step per layout pass. The DataSetObserver sets dataChanged,
 * and the next layout rebuilds the children from item 0 while keeping the scroll position.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 水平滚动列表控件
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public static final int START_INDEX = 0;
    public ListAdapter adapter;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    public AdapterView.OnItemClickListener onItemClickListener;
    public AdapterView.OnItemLongClickListener onItemLongClickListener;
    /**
     * leftIndex is the adapter position just before the first child (-1 when the first child is
     * item 0), and rightIndex is the position after the last child. scrollX is the requested
     * scroll, and maxScrollX stays at Integer.MAX_VALUE until fillList has measured the last item.
     */
    public int leftIndex = -1, rightIndex = 0, scrollX, maxScrollX = Integer.MAX_VALUE;
    /**
     * lastScrollX is the scroll the previous layout applied, and leftOffset is the x of the first
     * child inside this view, normally zero or negative.
     */
    public int lastScrollX, leftOffset = 0;
    /**
     * Views detached by removeNonVisibleChildren; fillList passes them back to the adapter as
     * convertView.
     */
    public Queue<View> recycledViews = new LinkedList<>();
    public Scroller scroller;
    public GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.reset();
    }

    /**
     * Callers remove the child views themselves, as onLayout, setAdapter and onInvalidated do
     * right after this call.
     */
    public final synchronized void reset() {
        leftIndex = -1;
        rightIndex = 0;
        leftOffset = 0;
        lastScrollX = 0;
        scrollX = 0;
        maxScrollX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * addViewInLayout attaches without requesting another layout, and AT_MOST keeps a child no
     * larger than this view; layoutPos -1 appends and 0 inserts at the front.
     */
    public final void addAndMeasureChild(View child, int layoutPos) {
        ViewGroup.LayoutParams param = child.getLayoutParams();
        if (param == null)
            param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addViewInLayout(child, layoutPos, param, true);
        child.measure(MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(this.getHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * Child positions still reflect the previous layout, so edge + dx predicts where an edge lands
     * after the coming shift.
     */
    public final void fillList(final int dx) {
        int edge = 0;
        View child = this.getChildAt(this.getChildCount() - 1);
        if (child != null)
            edge = child.getRight();
        // Example: width 300, last child's right 250, dx -40 gives 210 < 300, so the next item is
        // appended.
        while (edge + dx < this.getWidth() && rightIndex < this.adapter.getCount()) {
            child = this.adapter.getView(rightIndex, recycledViews.poll(), this);
            this.addAndMeasureChild(child, -1);
            edge += child.getMeasuredWidth();
            // maxScrollX is content width minus view width, with content starting at -lastScrollX;
            // for example lastScrollX 100, edge 900 and width 300 give 700, clamped to 0 when the
            // content is narrower than the view.
            if (rightIndex == this.adapter.getCount() - 1)
                maxScrollX = lastScrollX + edge - this.getWidth();
            if (maxScrollX < 0)
                maxScrollX = 0;
            rightIndex++;
        }
        edge = 0;
        child = this.getChildAt(0);
        if (child != null)
            edge = child.getLeft();
        // Prepends earlier items while the first child's left edge would show a gap; leftOffset
        // drops by each width so the layout loop starts from the new first child.
        while (edge + dx > 0 && leftIndex >= 0) {
            child = this.adapter.getView(leftIndex, recycledViews.poll(), this);
            this.addAndMeasureChild(child, 0);
            leftIndex--;
            edge -= child.getMeasuredWidth();
            leftOffset -= child.getMeasuredWidth();
        }
    }

    public final void removeNonVisibleChildren(final int dx) {
        View child = this.getChildAt(0);
        // A child whose right edge would be at or left of 0 is dropped, and leftOffset grows by
        // its width so the remaining children keep their x; for example width 120 at left -100
        // moves leftOffset to 20.
        while (child != null && child.getRight() + dx <= 0) {
            leftOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            this.removeViewInLayout(child);
            leftIndex++;
            child = this.getChildAt(0);
        }
        child = this.getChildAt(this.getChildCount() - 1);
        // Children pushed fully past the right edge are dropped; rightIndex steps back so fillList
        // re-adds them when they return.
        while (child != null && child.getLeft() + dx >= this.getWidth()) {
            recycledViews.offer(child);
            this.removeViewInLayout(child);
            rightIndex--;
            child = this.getChildAt(this.getChildCount() - 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // Every event goes to both the children and the detector, and it counts as handled if
        // either used it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= this.gestureDetector.onTouchEvent(ev);
        return handled;
    }

    @Override
    public synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.adapter == null) {
            return;
        }
        // After reset, lastScrollX is 0 and scrollX is the old value, so dx shifts the rebuilt
        // strip from item 0 back to the same scroll position.
        if (dataChanged) {
            int oldScrollX = lastScrollX;
            this.reset();
            this.removeAllViewsInLayout();
            this.scrollX = oldScrollX;
            dataChanged = false;
        }
        // Advances an active fling to its current position.
        if (this.scroller.computeScrollOffset()) {
            this.scrollX = this.scroller.getCurrX();
        }
        // Stopping the Scroller at either end ends the repost loop below.
        if (this.scrollX <= 0) {
            this.scrollX = 0;
            this.scroller.forceFinished(true);
        }
        if (this.scrollX >= maxScrollX) {
            this.scrollX = maxScrollX;
            this.scroller.forceFinished(true);
        }
        // Example: scrolling from 100 to 160 gives dx -60, so the children move 60 px left.
        final int dx = lastScrollX - this.scrollX;
        // Removal runs first so its recycled views are available to fillList.
        this.removeNonVisibleChildren(dx);
        this.fillList(dx);
        if (this.getChildCount() > 0) {
            // Children are placed back to back from the shifted leftOffset, at top 0 with their
            // measured sizes.
            int left = (leftOffset + dx);
            this.leftOffset = left;
            for (int index = 0; index < this.getChildCount(); index++) {
                View child = this.getChildAt(index);
                int right = left + child.getMeasuredWidth();
                child.layout(left, 0, right, child.getMeasuredHeight());
                left = right;
            }
        }
        lastScrollX = this.scrollX;
        // Schedules the next fling step.
        if (!this.scroller.isFinished()) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    HorizontalListView.this.requestLayout();
                }
            });
        }
    }

    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch down stops any fling, and returning true makes the detector report the rest
            // of the gesture.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            synchronized (HorizontalListView.this) {
                // Velocity is negated because a rightward fling lowers scrollX; the fling is
                // bounded to 0..maxScrollX.
                scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which raises scrollX; onLayout
                // clamps it.
                scrollX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                if (isEventInView(e, child)) {
                    if (onItemClickListener != null) {
                        // The first child is item leftIndex + 1; for example leftIndex 4 and child
                        // index 2 give position 7.
                        int position = leftIndex + 1 + index;
                        onItemClickListener.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    if (onItemSelectedListener != null) {
                        int position = leftIndex + 1 + index;
                        onItemSelectedListener.onItemSelected(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    break;
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                if (isEventInView(e, child)) {
                    if (onItemLongClickListener != null) {
                        int position = leftIndex + 1 + index;
                        onItemLongClickListener.onItemLongClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    break;
                }
            }
        }

        // Compares raw screen coordinates with the child's on-screen rectangle, so the result does
        // not depend on this view's scroll or position.
        public final boolean isEventInView(MotionEvent event, View view) {
            Rect viewRect = new Rect();
            int[] childPosition = new int[2];
            view.getLocationOnScreen(childPosition);
            int currentX = childPosition[0];
            int currentY = childPosition[1];
            int left = currentX;
            int right = left + view.getWidth();
            int top = currentY;
            int bottom = top + view.getHeight();
            viewRect.set(left, top, right, bottom);
            return viewRect.contains((int) event.getRawX(), (int) event.getRawY());
        }
    };

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked; onItemSelected is fired only from taps.
        return null;
    }

    /* Adapter */

    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            synchronized (HorizontalListView.this) {
                reset();
                removeAllViewsInLayout();
                requestLayout();
            }
            invalidate();
            requestLayout();
        }

    };
    /**
     * Set by dataSetObserver and cleared by onLayout, both under this view's lock.
     */
    public boolean dataChanged = false;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter from flagging changes on this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
        synchronized (this) {
            this.reset();
            this.removeAllViewsInLayout();
            this.requestLayout();
        }
    }

    @Override
    public void setSelection(int i) {
    }
}
