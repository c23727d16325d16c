/*
 * Overlays a centered label on a progress bar in two colors: the label is drawn across the whole
 * width in one paint, then drawn again in a second paint clipped to the filled part, so the text
 * over the progress takes the inverted color. Both StaticLayouts are built on first draw at the
 * view's current width and reused until setText clears them; the constructor sets up both paints
 * from XML attributes.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

import kotlin.text.StringsKt;

import app.ui.RectSupplier;
import app.ui.TextPaintFactory;
import app.ui.TextPaintSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MProgressBar extends ProgressBar {
    public String text = "";
    public int textSize;
    public final Lazy clipRect = LazyKt.lazy(RectSupplier.INSTANCE);
    public final Lazy textPaint = LazyKt.lazy(TextPaintSupplier.INSTANCE);
    public final Lazy textPaintInverted = LazyKt.lazy(TextPaintFactory.INSTANCE);
    public StaticLayout textLayout;
    public StaticLayout textLayoutInverted;


    public MProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Default size when the attribute is absent; styled index 3 can override it below.
        textSize = Utils.dpToPx(context, 18f);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MProgressBar);
            String string = array.getString(0);
            text = string != null ? string : "";
            textSize = array.getDimensionPixelSize(3, textSize);
            int textColor = array.getColor(1, Color.BLACK);
            getTextPaint().setColor(textColor);
            getTextPaint().setTextSize(textSize);
            getTextPaint().setStyle(Paint.Style.FILL);

            int textColorInverted = array.getColor(2, Color.WHITE);
            // Copies the fully set-up normal paint, so it must run after the color, size and style
            // above; only the color then differs.
            getTextPaintInverted().set(getTextPaint());
            getTextPaintInverted().setColor(textColorInverted);
            array.recycle();
        }
    }

    private TextPaint getTextPaint() {
        return (TextPaint) textPaint.getValue();
    }

    private TextPaint getTextPaintInverted() {
        return (TextPaint) textPaintInverted.getValue();
    }

    public final Rect getClipRect() {
        return (Rect) clipRect.getValue();
    }

    public final String getText() {
        return text;
    }

    public final int getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Blank text leaves only the bar itself drawn.
        if (StringsKt.isBlank(text) || canvas == null) return;
        int width = getWidth();
        int height = getHeight();
        if (textLayout == null) {
            textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), getTextPaint(), width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
        }
        // Centers the layout vertically: a 40 px tall view with a 24 px layout is shifted down by
        // 8 px.
        float y1 = (height - textLayout.getHeight()) / 2f;
        int save = canvas.save();
        canvas.translate(0, y1);
        try {
            textLayout.draw(canvas);
        } finally {
            canvas.restoreToCount(save);
        }
        getClipRect().bottom = getHeight();
        // Integer math, multiplied before dividing: progress 30 of max 100 on a 200 px view gives
        // a right edge of 60; left and top are not set here.
        getClipRect().right = getProgress() * width / getMax();
        Rect clipRect = getClipRect();
        int save1 = canvas.save();
        // Everything drawn until save1 is restored is cut to the filled area, which is what limits
        // the inverted text to the progress.
        canvas.clipRect(clipRect);
        try {
            if (textLayoutInverted == null) {
                textLayoutInverted = StaticLayout.Builder.obtain(text, 0, text.length(), getTextPaintInverted(), width)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .build();
            }
            float y11 = (height - textLayoutInverted.getHeight()) / 2f;
            int save2 = canvas.save();
            canvas.translate(0, y11);
            try {
                textLayoutInverted.draw(canvas);
            } finally {
                canvas.restoreToCount(save2);
            }
        } finally {
            canvas.restoreToCount(save1);
        }
    }

    public final void setText(String str) {
        text = str;
        // cached layouts hold the old text
        textLayout = null;
        textLayoutInverted = null;
    }

    public final void setTextSize(int textSize) {
        // Only stores the value; neither paint nor the cached layouts are touched here.
        this.textSize = textSize;
    }
}
