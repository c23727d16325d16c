/*
 * A Glide bitmap transformation that first center-crops the image to the requested size, then
 * redraws it through a shader into a pooled bitmap so that only a rounded rectangle of the given
 * radius stays opaque. Equality, hash and the disk cache key all depend only on the class id and
 * the radius. Glide therefore treats two instances with the same radius as one transformation and
 * can reuse their cached results.
 */
package app.image3;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public class RoundedCornersTransformation extends CenterCrop {

    private static final String ID = "app.image3.RoundedCornersTransformation";
    /**
     * Bytes of the id in Glide's CHARSET, fed first into the cache key digest.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public final int radius;

    /**
     * The radius is in pixels and must be positive; zero or a negative value makes the
     * precondition throw IllegalArgumentException.
     */
    public RoundedCornersTransformation(int roundingRadius) {
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        radius = roundingRadius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Mixes the id hash with the radius, so instances that are equal by radius also hash
        // alike.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the id as four big-endian bytes, so radius 8 adds 00 00 00 08;
        // changing this layout changes every stored cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform,
                            int outWidth, int outHeight) {
        // The center-cropped bitmap, sized outWidth by outHeight, is the input to the rounding.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        int radius = this.radius;
        Paint defaultPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        Preconditions.checkArgument(radius > 0, "roundingRadius must be greater than 0.");
        Bitmap.Config config = getSafeConfig(bitmap);
        Bitmap safeBitmap = toSafeBitmap(pool, bitmap);
        // The output is taken from the pool at the cropped size and may still hold old pixels,
        // hence the clear below.
        Bitmap result = pool.get(safeBitmap.getWidth(), safeBitmap.getHeight(), config);
        // Alpha must be on so that the cut-off corners can stay transparent.
        result.setHasAlpha(true);
        Shader.TileMode mode;
        // CLAMP on both axes would repeat edge pixels past the bitmap, but the drawn rect matches
        // the bitmap size, so that area is never painted.
        BitmapShader shader = new BitmapShader(safeBitmap, mode = Shader.TileMode.CLAMP, mode);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0.0F, 0.0F, result.getWidth(), result.getHeight());
        // Glide's shared drawing lock is held around all canvas work on the result and released in
        // finally, even if drawing throws.
        Lock lock = TransformationUtils.getBitmapDrawableLock();
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            // Wipes any leftover pooled pixels to fully transparent before the rounded shape is
            // drawn.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            float cornerRadius = radius;
            // Only the rounded rectangle is filled, with anti-aliased edges, by the shader;
            // everything outside it stays transparent.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            // Detaches the canvas from the result before the lock is released and the bitmap
            // returned.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        // the safe copy is only returned to the pool when it differs from the input
        if (!safeBitmap.equals(bitmap)) {
            pool.put(safeBitmap);
        }
        return result;
    }

    /** The config that keeps alpha: half-float bitmaps stay so, all others become ARGB_8888. */
    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        if (Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    /** The bitmap itself when its config keeps alpha, else a pooled copy in such a config. */
    private static Bitmap toSafeBitmap(BitmapPool pool, Bitmap bitmap) {
        Bitmap.Config config = getSafeConfig(bitmap);
        if (config.equals(bitmap.getConfig())) {
            return bitmap;
        }
        Bitmap copy = pool.get(bitmap.getWidth(), bitmap.getHeight(), config);
        new Canvas(copy).drawBitmap(bitmap, 0, 0, null);
        return copy;
    }
}
