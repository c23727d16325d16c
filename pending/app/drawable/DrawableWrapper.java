package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

import m5.r;
import m5.v_2;

/**
 * Holds a non-null drawable and hands out fresh copies built from its constant state.
 */
public abstract class DrawableWrapper<T extends Drawable> implements v_2, r {
   public final T drawable;

   public DrawableWrapper(T drawable) {
      Objects.requireNonNull(drawable, "Argument must not be null");
      this.drawable = drawable;
   }

   // Warms up the backing bitmap so the first draw is cheaper
   @Override
   public void b() {
      Drawable current = this.drawable;
      if (current instanceof BitmapDrawable) {
         ((BitmapDrawable)current).getBitmap().prepareToDraw();
      } else if (current instanceof x5.c_2) {
         ((x5.c_2)current).b().prepareToDraw();
      }

   }

   @Override
   public Object get() {
      Drawable.ConstantState constantState = this.drawable.getConstantState();
      // Drawables without a constant state cannot be copied, so the same instance is shared.
      return constantState == null ? this.drawable : constantState.newDrawable();
   }
}
