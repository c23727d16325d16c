package com.lorvevo.app.kge.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.wheeladapter.WheelTextAdapterBase;
import app.wheellistener.WheelChangeListener;
import app.wheellistener.WheelClickListener;
import app.wheellistener.WheelScrollListener;

import java.util.LinkedList;
import java.util.List;

/**
 * Stands in for the android-wheel WheelView that the app carries under its own package (no
 * registry serves it): a plain view that shows its adapter's current item; no scrolling. o0, p0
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
        if (adapter != null && currentItem < adapter.itemCount()) {
            CharSequence text = adapter.getItemText(currentItem);
            if (text != null) {
                canvas.drawText(text.toString(), 0, getHeight() / 2f, paint);
            }
        }
    }
}
