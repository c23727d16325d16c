package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.list.ItemSource;

/**
 * Stands in for PickerView's wheel (library not served): a plain view that shows the current item
 * of its ItemSource; no scrolling. getAdapter().a() is the item count; b_2 is the listener type of
 * a selected item.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ItemSource source;
    private int currentItem;

    public interface b_2 {
        void a(int index);
    }

    public final class Items {
        public int a() {
            return source == null ? 0 : source.size();
        }
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ItemSource source) {
        this.source = source;
        currentItem = 0;
        invalidate();
    }

    public Items getAdapter() {
        return new Items();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        invalidate();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source != null && currentItem >= 0 && currentItem < source.size()) {
            canvas.drawText(String.valueOf(source.getItem(currentItem)), 0, getHeight() / 2f, paint);
        }
    }
}
