/*
 * Looks up the seat_head child inside the given SeatView on each invoke and returns it cast to
 * ImageView; a view of another type there fails the cast.
 */
package app.ui;

import android.widget.ImageView;

import com.daldatia.widget.SeatView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SeatHeadProvider extends Lambda implements Function0 {
   public final SeatView seatView;

   public SeatHeadProvider(SeatView seatView) {
      super(0);
      this.seatView = seatView;
   }

   @Override
   public Object invoke() {
      return (ImageView)this.seatView.findViewById(com.lorvevo.app.kge.R.id.seat_head);
   }
}
