/*
 * Supplies a new empty android.graphics.Rect on every invoke, as a zero-argument Kotlin function;
 * INSTANCE is one shared, stateless supplier.
 */
package app.ui;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoundsRectSupplier extends Lambda implements Function0 {
   public static final BoundsRectSupplier INSTANCE = new BoundsRectSupplier();

   @Override
   public Object invoke() {
      return new Rect();
   }

   public BoundsRectSupplier() {
      super(0);
   }
}
