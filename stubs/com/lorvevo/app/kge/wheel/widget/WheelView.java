/*
 * Draws only text from getItemText, not the adapter's item views, and a drag steps the current
 * item one row at a time. It has no fling, cyclic mode or scroll animation, all of which the
 * android-wheel library has.
 */
package com.lorvevo.app.kge.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.wheeladapter.WheelTextAdapterBase;
import app.wheellistener.WheelChangeListener;
import app.wheellistener.WheelClickListener;
import app.wheellistener.WheelScrollListener;

import java.util.LinkedList;
import java.util.List;

/**
 * Stands in for the android-wheel WheelView that the app carries under its own package (no
 * registry serves it): a plain view that shows its visible items around the current one, centred;
 * a drag moves the current item a row at a time, a tap on a row clicks it (no animation). o0, p0
 * and q0 are its change, scroll and click listener lists; f(index, animated) sets the current
 * item.
 */
public class WheelView extends View {
    public final List<WheelChangeListener> o0 = new LinkedList<>();
    public final List<WheelScrollListener> p0 = new LinkedList<>();
    public final List<WheelClickListener> q0 = new LinkedList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelTextAdapterBase adapter;
    private int visibleItems = 5;
    private int currentItem;
    private float downY, lastY;
    private boolean dragging;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setViewAdapter(WheelTextAdapterBase adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelTextAdapterBase getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        f(index, false);
    }

    /** Sets the current item (kept inside the adapter's items) and tells the change listeners. */
    public void f(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.itemCount();
        if (count == 0) {
            return;
        }
        // An out-of-range index is clamped to the first or last item here, while the library's
        // non-cyclic wheel ignores it and keeps the current item. The animated flag is ignored.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (WheelChangeListener listener : o0) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.itemCount();
        float row = getHeight() / (float) visibleItems;
        paint.setTextSize(row / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < visibleItems; i++) {
            int index = currentItem + i - visibleItems / 2;
            CharSequence text = index >= 0 && index < count ? adapter.getItemText(index) : null;
            if (text != null) {
                paint.setColor(index == currentItem ? 0xFFFFFFFF : 0xFF9E9E9E);
                canvas.drawText(text.toString(), getWidth() / 2f, row * i + row * 2 / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = getHeight() / (float) visibleItems;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > row / 2) {
                    dragging = true;
                    for (WheelScrollListener listener : p0) {
                        listener.onScrollStarted(this);
                    }
                }
                int steps = (int) ((lastY - event.getY()) / row);
                if (dragging && steps != 0) {
                    lastY -= steps * row;
                    f(currentItem + steps, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    for (WheelScrollListener listener : p0) {
                        listener.onScrollEnded(this);
                    }
                } else {
                    int index = currentItem + (int) (event.getY() / row) - visibleItems / 2;
                    if (adapter != null && index >= 0 && index < adapter.itemCount()) {
                        for (WheelClickListener listener : q0) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
