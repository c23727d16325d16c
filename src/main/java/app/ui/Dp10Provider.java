/*
 * Turns 10 dp into pixels for the stored context each time it is invoked.
 */
package app.ui;

import android.content.Context;

import app.util.KuroAppUtils;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class Dp10Provider extends Lambda implements Function0<Integer> {
   public final Context context;

   @Override
   public final Integer invoke() {
      // The result depends on the context's display density, so it is worked out again on every
      // call rather than cached.
      return KuroAppUtils.dpToPx(this.context, 10.0F);
   }

   public Dp10Provider( Context context) {
      super(0);
      this.context = context;
   }
}
