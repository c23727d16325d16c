/*
 * Base Glide resource holding a non-null Drawable. initialize prepares the bitmap behind it, and
 * get hands out copies where it can so callers don't share one drawable.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableWrapper<T extends Drawable> implements Resource<T>, Initializable {
   public final T drawable;

   public DrawableWrapper(T drawable) {
      // Null is rejected here, so every later member can use drawable without checks.
      Objects.requireNonNull(drawable, "Argument must not be null");
      this.drawable = drawable;
   }

   // Warms up the backing bitmap so the first draw is cheaper
   @Override
   public void initialize() {
      Drawable current = this.drawable;
      if (current instanceof BitmapDrawable) {
         ((BitmapDrawable)current).getBitmap().prepareToDraw();
      } else if (current instanceof GifDrawable) {
         ((GifDrawable)current).getFirstFrame().prepareToDraw();
      }

   }

   @Override
   public T get() {
      Drawable.ConstantState constantState = this.drawable.getConstantState();
      // A fresh drawable from the constant state gives each caller its own instance with its own
      // bounds; a drawable without a constant state is returned as the shared instance.
      return constantState == null ? this.drawable : (T) constantState.newDrawable();
   }
}
