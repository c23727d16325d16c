/*
 * Draws a filled pie wedge growing clockwise from twelve o'clock in proportion to progress over
 * maxProgress; GiftListAdapter sets progress directly and then calls invalidateSelf to redraw.
 */
package gift2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Utils;

public final class PieDrawable extends Drawable {
    /**
     * Flag 1 is ANTI_ALIAS_FLAG; the color -1 set in the constructor is opaque white.
     */
    public final Paint paint = new Paint(1);
    public final RectF arcBounds = new RectF();
    public int progress;
    public int maxProgress = 100;

    public PieDrawable() {
        paint.setColor(-1);
    }

    /**
     * Angle 270 is twelve o'clock, and useCenter true fills the wedge to the center; progress 25
     * of 100 sweeps 90 degrees.
     */
    @Override
    public void draw(Canvas canvas) {
        // The sweep scales to maxProgress; half of maxProgress sweeps 180 degrees.
        canvas.drawArc(arcBounds, 270f, progress * 360f / maxProgress, true, paint);
    }

    /**
     * A 100 by 60 bounds gives diff 20, trimming 20 from each side to a centered 60 by 60 square,
     * then 2dp more from every edge.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // keep the pie square and centered inside the bounds
        arcBounds.set(bounds);
        float diff = (arcBounds.width() - arcBounds.height()) / 2;
        if (diff > 0) {
            arcBounds.inset(diff, 0);
        } else if (diff < 0) {
            arcBounds.inset(0, -diff);
        }
        var inset = Utils.dpToPx(HeroApplication.instance, 2);
        arcBounds.inset(inset, inset);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Translucent because only the wedge is painted and the rest of the bounds stays clear.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
