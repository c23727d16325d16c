/*
 * Supplies a new empty Rect on every invoke, as a zero-argument Kotlin function; INSTANCE is one
 * shared, stateless supplier.
 */
package app.ui;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RectSupplier extends Lambda implements Function0 {
   public static final RectSupplier INSTANCE = new RectSupplier();

   @Override
   public Object invoke() {
      return new Rect();
   }

   public RectSupplier() {
      super(0);
   }
}
