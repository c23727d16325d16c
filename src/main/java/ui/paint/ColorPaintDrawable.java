/*
 * Drawable base that keeps one anti-aliased Paint, starting black. setAlpha and setColorFilter
 * pass straight to that paint, and drawing is left to subclasses.
 */
package ui.paint;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class ColorPaintDrawable extends Drawable
{
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPaintDrawable() {
        paint.setColor(Color.BLACK);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Translucent is reported whatever the alpha or color.
        return PixelFormat.TRANSLUCENT;
    }
}
