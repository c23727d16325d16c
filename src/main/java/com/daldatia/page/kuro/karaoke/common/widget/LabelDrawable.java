/*
 * Circular badge drawable that shows either centred bold text or an image on a filled circle whose
 * diameter is the bounds' width. Text mode fills with backgroundColor and draws a StaticLayout
 * cached until the bounds change; image mode fills with placeholderColor and draws the image inset
 * by padding. The Builder holds the same defaults and copies its settings onto a new drawable in
 * build2, always leaving the image null.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import ui.paint.ColorPaintDrawable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.audio3.Utils;

public final class LabelDrawable extends ColorPaintDrawable {
    /**
     * Copied lazily from the inherited paint on first use, so text settings never alter the paint
     * that fills the circle.
     */
    public final Lazy paint2 = LazyKt.lazy(new TextPaintFactory(this));
    public String text;
    public Kind kind;
    public Bitmap image;

    public int textColor;
    public int backgroundColor;

    public float textSize;
    public int padding;

    public StaticLayout layout;

    public int placeholderColor;


    public LabelDrawable(Context context, DefaultConstructorMarker marker) {
        // Sizes are held in pixels: 14 dp of text and 1 dp of padding.
        textSize = Utils.dpToPx(context, 14.0F);
        padding = Utils.dpToPx(context, 1.0F);

        kind = Kind.Text;
        imageRect = new Rect();
        backgroundColor = Color.WHITE;
        placeholderColor = Color.rgb(137, 135, 138);
        textColor = Color.rgb(68, 95, 192);
    }

    public final Rect imageRect;

    public final TextPaint getTextPaint() {
        return (TextPaint) paint2.getValue();
    }

    public final void drawCircle(Canvas canvas, int backgroundColor) {
        int width = getBounds().width();
        // Only the width sets the radius; the height is not used, and the circle is centred on the
        // bounds.
        float radius = (float) width / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        switch (kind) {
            case Text: {
                drawCircle(canvas, backgroundColor);
                String text = this.text;
                // A null text still draws the circle, then returns before any layout work.
                if (text == null) {
                    return;
                }
                getTextPaint().setStyle(Paint.Style.FILL);
                getTextPaint().setColor(textColor);
                getTextPaint().setTextSize(textSize);
                getTextPaint().setFakeBoldText(true);
                // The layout is built once, from the text and width at first draw. Later changes
                // to text don't rebuild it unless layout is set back to null; bounds changes do.
                if (layout == null) {
                    // Wraps at the bounds' width and centres each line horizontally.
                    layout = StaticLayout.Builder.obtain(text, 0, text.length(), getTextPaint(), getBounds().width())
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .build();
                }
                int layoutHeight = layout == null ? 0 : layout.getHeight();
                int save = canvas.save();
                // Centres the layout vertically: bounds height 40 and layout height 20 start the
                // text 10 px below the top.
                canvas.translate(getBounds().left, getBounds().top + (float) (getBounds().height() - layoutHeight) / 2f);
                try {
                    if (layout != null) {
                        layout.draw(canvas);
                    }
                } finally {
                    // Restores even if drawing throws, so the translation never leaks into later
                    // drawing on the canvas.
                    canvas.restoreToCount(save);
                }
                break;
            }
            case Image:
                drawCircle(canvas, placeholderColor);
                Bitmap image = this.image;
                if (image != null) {
                    canvas.drawBitmap(image, null, imageRect, null);
                }
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Dropping the layout makes the next text draw rebuild it at the new width; the image
        // rectangle is the bounds shrunk by padding on each side, so 0,0,40,40 with padding 1
        // gives 1,1,39,39.
        layout = null;
        imageRect.set(bounds);
        imageRect.inset(padding, padding);
    }

    public static final class Builder {
        public String text;
        public Kind kind;
        public int backgroundColor;
        public final Context context;

        public int textColor;
        public float textSize;
        public int placeholderColor;

        public int padding;

        public Builder(Context context) {
            this.context = context;
            kind = Kind.Text;
            textColor = Color.rgb(68, 95, 192);
            // -1 is opaque white, the same as the drawable's own default.
            backgroundColor = -1;
            textSize = Utils.dpToPx(context, 14.0F);
            padding = Utils.dpToPx(context, 1.0F);
            placeholderColor = Color.rgb(137, 135, 138);
        }

        public final LabelDrawable build2() {
            LabelDrawable d = new LabelDrawable(context, null);
            d.kind = kind;
            d.text = text;
            d.textColor = textColor;
            d.backgroundColor = backgroundColor;
            d.textSize = textSize;
            d.image = null;
            d.padding = padding;
            d.placeholderColor = placeholderColor;
            return d;
        }
    }

    public enum Kind {
        Text,
        Image,
    }
}
