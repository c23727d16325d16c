/*
 * Builds a new GestureDetector on each invoke from the stored context and passes the pager as its
 * gesture listener, so the pager receives the gestures that this detector recognizes.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;

import com.daldatia.widget.MViewPager2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GestureDetectorProvider extends Lambda implements Function0 {
   public final Context context;
   public final MViewPager2 pager;

   public GestureDetectorProvider(Context context, MViewPager2 pager) {
      super(0);
      this.context = context;
      this.pager = pager;
   }

   @Override
   public Object invoke() {
      return new GestureDetector(this.context, this.pager);
   }
}
