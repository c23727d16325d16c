/*
 * Glide decoder that passes an already-built Drawable straight through. It accepts every source
 * and wraps each non-null one in a DrawableResource; a null source yields null.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
   @Override
   public boolean handles(Drawable source, Options options) {
      Drawable drawable = (Drawable)source;
      return true;
   }

   @Override
   public Resource<Drawable> decode(Drawable source, int width, int height, Options options) {
      Drawable drawable = (Drawable)source;
      return drawable != null ? new DrawableResource(drawable) : null;
   }
}
