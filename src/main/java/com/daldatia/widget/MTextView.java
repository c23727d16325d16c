/*
 * When a left compound drawable is set, shifts the canvas horizontally before the normal draw so
 * the drawable, its padding and the measured text width sit centered in the content area.
 */
package com.daldatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MTextView extends AppCompatTextView {

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            CharSequence text = getText();
            TextPaint textPaint = getPaint();
            float textWidth = textPaint.measureText(text.toString());
            float drawablePadding = getCompoundDrawablePadding();
            float drawableWidth = drawables[0].getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Half the free space: width 300, paddings 20 and 20, text 100, drawable 24 and gap 8
            // give a body of 132 and a shift of 64.
            canvas.translate((getWidth() - getPaddingStart() - getPaddingEnd() - bodyWidth) * 0.5F, 0);
        }
        super.onDraw(canvas);
    }
}
