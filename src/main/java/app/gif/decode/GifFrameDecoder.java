/*
 * Turns a Glide GifDecoder into a Bitmap source. Each decode call advances the GIF decoder by one
 * frame and wraps that frame in a BitmapResource tied to the given bitmap pool.
 */
package app.gif.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class GifFrameDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    public final BitmapPool bitmapPool;

    public GifFrameDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(GifDecoder source, Options options) {
        // Accepts every GifDecoder, whatever the options.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) {
        // The requested width and height are not used, so the frame keeps the GIF decoder's own
        // size.
        Bitmap frame = source.getNextFrame();
        return BitmapResource.obtain(frame, bitmapPool);
    }
}
