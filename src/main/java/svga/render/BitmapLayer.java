/*
 * Draws one bitmap for a frame. The constructor builds an anti-aliased, bitmap-filtering paint
 * that carries the alpha FrameLayer derived. draw scales the whole bitmap into bounds under the
 * frame's matrix and skips frames that have no layout.
 */
package svga.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.daldatia.custom.svga.message.Frame;

public final class BitmapLayer extends FrameLayer {
    public final Bitmap bitmap;
    public final Paint paint;

    public BitmapLayer(Bitmap bitmap, Frame frame) {
        super(frame);
        this.bitmap = bitmap;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bounds == null) {
            return;
        }

        // Saving before concat keeps the frame matrix off the caller's canvas, and the finally
        // restores it even if drawing throws.
        int count = canvas.save();

        try {
            canvas.concat(matrix);
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } finally {
            canvas.restoreToCount(count);
        }
    }
}
