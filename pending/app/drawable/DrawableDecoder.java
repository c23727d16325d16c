package app.drawable;

import android.graphics.drawable.Drawable;

import j5.h_2;
import j5.j_2;

import m5.v_2;

/**
 * Accepts any source and wraps non-null drawables.
 */
public class DrawableDecoder implements j_2 {
   @Override
   public boolean a(Object source, h_2 options) {
      Drawable drawable = (Drawable)source;
      // Every source is accepted; the cast fails for anything that is not a drawable.
      return true;
   }

   @Override
   public v_2 b(Object source, int width, int height, h_2 options) {
      Drawable drawable = (Drawable)source;
      return drawable != null ? new DrawableResource(drawable) : null;
   }
}
