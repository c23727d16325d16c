/*
 * Reads the scaled touch slop, in pixels, from ViewConfiguration for the stored context each time
 * invoke runs, and returns it boxed as an Integer.
 */
package app.ui;

import android.content.Context;
import android.view.ViewConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TouchSlopSupplier extends Lambda implements Function0 {
   public final Context context;

   @Override
   public Object invoke() {
      return ViewConfiguration.get(this.context).getScaledTouchSlop();
   }

   public TouchSlopSupplier(Context context) {
      super(0);
      this.context = context;
   }
}
