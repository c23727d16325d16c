/*
 * Returns the touch slop in pixels from ViewConfiguration for the stored context, boxed as an
 * Integer and read again on each invoke.
 */
package app.ui;

import android.content.Context;
import android.view.ViewConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScaledTouchSlopSupplier extends Lambda implements Function0 {
   public final Context context;

   @Override
   public Object invoke() {
      return ViewConfiguration.get(this.context).getScaledTouchSlop();
   }

   public ScaledTouchSlopSupplier(Context context) {
      super(0);
      this.context = context;
   }
}
