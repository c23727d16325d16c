/*
 * Draws the switch's on and off texts itself when the built-in text display is off, each centered
 * in one half of the view. Both layouts share one TextPaint, so changing that paint's color
 * changes how either layout draws: drawLayout draws the part under the thumb in the full text
 * color and the rest dimmed. The layouts are built on first draw and dropped by the text setters
 * only when the text really changes.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

import app.ui.BoundsRectSupplier;
import app.ui.TextPaintHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.appcompat.widget.SwitchCompat;

public final class MSwitch extends SwitchCompat {
    public final Lazy textPaint = LazyKt.lazy(TextPaintHolder.INSTANCE);
    public final Lazy thumbRect = LazyKt.lazy(BoundsRectSupplier.INSTANCE);
    public final int textColor;
    public final int dimmedTextColor;

    private Rect getRect() {
        return (Rect) thumbRect.getValue();
    }

    private TextPaint getTextPaint() {
        return (TextPaint) textPaint.getValue();
    }


    public MSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorStateList textColors = getTextColors();
        // Falls back to -1 when no text colors are set; the dimmed color is the same color at
        // alpha 128, about half opacity.
        textColor = textColors != null ? textColors.getDefaultColor() : -1;
        dimmedTextColor = ColorUtils.setAlphaComponent(textColor, 128);
        getTextPaint().setTextSize(getTextSize());
        getTextPaint().setColor(textColor);
    }

    public final void drawLayout(Canvas canvas, Layout textLayout, float left, float top) {
        // Copies the thumb drawable's current bounds into the reused rect, so the clip follows the
        // thumb's position on each draw.
        getThumbDrawable().copyBounds(getRect());
        int save = canvas.save();
        canvas.translate(left, top);
        try {
            // The thumb bounds are in view coordinates; shifting the rect by the same x as the
            // translate keeps it over the thumb in the translated canvas.
            getRect().offset(-(int) left, 0);
            Rect clip = getRect();
            int clipSave = canvas.save();
            canvas.clipRect(clip);
            try {
                getTextPaint().setColor(textColor);
                textLayout.draw(canvas);
            } finally {
                canvas.restoreToCount(clipSave);
            }
            // Second pass over the whole layout in the dimmed color; it runs after the clip is
            // restored, so it is not confined to the thumb.
            getTextPaint().setColor(dimmedTextColor);
            textLayout.draw(canvas);
        } finally {
            canvas.restoreToCount(save);
        }
    }

    public StaticLayout textOffLayout;
    public StaticLayout textOnLayout;

    public final StaticLayout createLayout(StaticLayout textLayout, CharSequence text) {
        if (textLayout != null) return textLayout;
        // Null or empty text gives no layout, and onDraw then skips that half.
        if (text == null || text.length() == 0) return null;
        return StaticLayout.Builder
                .obtain(text, 0, text.length(), getTextPaint(), getWidth() / 2)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean showText = getShowText();
        // When the switch shows its own text, nothing extra is drawn.
        if (showText) return;
        textOffLayout = createLayout(textOffLayout, getTextOff());
        textOnLayout = createLayout(textOnLayout, getTextOn());
        if (textOffLayout != null) {
            drawLayout(canvas, textOffLayout, 0F, (getHeight() - textOffLayout.getHeight()) / 2F);
        }
        if (textOnLayout != null) {
            drawLayout(canvas, textOnLayout, getWidth() / 2F,
                    (getHeight() - textOnLayout.getHeight()) / 2F
            );
        }
    }

    @Override
    public void setTextOff(CharSequence text) {
        super.setTextOff(text);
        boolean showText = getShowText();
        if (showText) return;
        // areEqual treats two nulls as equal; the cached layout is kept when the text is
        // unchanged, then invalidate redraws.
        if (textOffLayout != null && !Intrinsics.areEqual(text, textOffLayout != null ? textOffLayout.getText() : null)) {
            textOffLayout = null;
        }
        invalidate();
    }

    @Override
    public void setTextOn(CharSequence text) {
        super.setTextOn(text);
        boolean showText = getShowText();
        if (showText) return;
        if (textOnLayout != null && !Intrinsics.areEqual(text, textOnLayout != null ? textOnLayout.getText() : null)) {
            textOnLayout = null;
        }
        invalidate();
    }
}
