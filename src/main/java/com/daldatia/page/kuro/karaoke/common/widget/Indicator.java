/*
 * Draws a lyric line's singer mark inside its bounds, either as a circular crop of the bitmap or
 * as text on a rounded rectangle. The choice depends on the type fixed at construction. Paint and
 * alpha are kept across draws, so setAlpha and setColorFilter affect later draws.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The mark drawn before a lyric line where the singing part changes: the singer's round head
 * picture (Image, once its bitmap is loaded) or a short label on a rounded background (Text).
 */
public class Indicator extends Drawable {

    public enum IndicatorType {
        Image,
        Text
    }

    /** Makes a new indicator for each line that needs one. */
    public interface IndicatorProvider {
        Indicator createIndicator();
    }

    public final IndicatorType type;
    /** The head picture; null until it has been loaded, and then nothing is drawn. */
    public Bitmap bitmap;
    public String text;
    public int textColor;
    public int backgroundColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept apart from the paint because the text branch's setColor calls overwrite the paint's
     * alpha, and each draw scales by this value again.
     */
    private int alpha = 255;

    public Indicator(IndicatorType type) {
        this.type = type;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Half the shorter side, so bounds of 80 by 40 give a radius of 20; empty bounds give 0
        // and draw nothing.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        if (radius <= 0) {
            return;
        }
        if (IndicatorType.Image == type) {
            Bitmap picture = bitmap;
            if (picture == null) {
                return;
            }
            BitmapShader shader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Scales the picture's shorter side to the circle's diameter. For example, a 200 by
            // 100 picture with radius 20 gets scale 0.4 and becomes 80 by 40; after centring, the
            // circle crops the longer side.
            float scale = 2 * radius / Math.min(picture.getWidth(), picture.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(bounds.exactCenterX() - picture.getWidth() * scale / 2f,
                    bounds.exactCenterY() - picture.getHeight() * scale / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
            // Cleared so that a later text draw with the same paint does not fill through the old
            // bitmap shader.
            paint.setShader(null);
        } else if (text != null) {
            paint.setColor(backgroundColor);
            // Multiplies the colour's own alpha by the drawable's, so 255 with setAlpha(128) gives
            // 128.
            paint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
            canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radius, radius, paint);
            paint.setColor(textColor);
            paint.setAlpha(Color.alpha(textColor) * alpha / 255);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(bounds.height() * 0.6f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The ascent is negative, so subtracting the mean of ascent and descent moves the
            // baseline down until the glyphs are centred vertically.
            canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
