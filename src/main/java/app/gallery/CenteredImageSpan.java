/*
 * Draws a bitmap inside text so it sits vertically centered in its line, and reports font metrics
 * that make the line as tall as the bitmap.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    /**
     * Offsets the drawable by half the spare space between top and bottom: with top 0, bottom 60
     * and bounds.bottom 40, center is 10, so the bitmap spans 10 to 50; save and restore keep the
     * translation from reaching later drawing on the shared canvas.
     */
    @Override
    public void draw(final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x, final int top, final int y,
                     final int bottom, final Paint paint) {

        // get current Drawable and measure its size
        Drawable drawable = getDrawable();

        final Rect bounds = drawable.getBounds();

        // save current transform
        canvas.save();

        // center vertically
        final int center = ((bottom - top) - bounds.bottom) / 2 + top;

        // change transformation so subsequent drawing operations
        // will be relative that center
        canvas.translate(x, center);

        drawable.draw(canvas);

        // restore old transform
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            int textHeight = fontHeight / 2;

            // Splits the drawable's height around the baseline: a 40 px bitmap with a 40 px font
            // gives centerY 20, textHeight 20, ascent -30 and descent 10, a 40 px line.
            fm.ascent = -(centerY + textHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = centerY - textHeight / 2;
            fm.descent = centerY - textHeight / 2;
        }

        // The span advances by bounds.right, the drawable's right edge.
        return rect.right;
    }

}
