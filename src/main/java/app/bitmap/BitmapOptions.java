package app.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.TransitionOptions;

/**
 * Transition options typed for bitmaps.
 */
public final class BitmapOptions extends TransitionOptions<BitmapOptions, Bitmap> {
}
