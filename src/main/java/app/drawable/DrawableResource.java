/*
 * Glide resource around a Drawable that needs no cleanup when recycled.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableResource extends DrawableWrapper<Drawable> {
   public DrawableResource(Drawable drawable) {
      super(drawable);
   }

   @Override
   public int getSize() {
      // Estimates bytes as four per intrinsic pixel, never below 1: a 10×20 drawable gives 800, a
      // -1 width with height 20 gives 1.
      return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
   }

   @Override
   public Class<Drawable> getResourceClass() {
      return (Class<Drawable>) this.drawable.getClass();
   }

   @Override
   public void recycle() {
   }
}
