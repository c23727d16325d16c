/*
 * Creates a new Scroller bound to the stored context on each invoke; no Scroller is kept or shared
 * between calls.
 */
package app.ui;

import android.content.Context;
import android.widget.Scroller;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScrollerProvider extends Lambda implements Function0 {
   public final Context context;

   @Override
   public Object invoke() {
      return new Scroller(this.context);
   }

   public ScrollerProvider(Context context) {
      super(0);
      this.context = context;
   }
}
