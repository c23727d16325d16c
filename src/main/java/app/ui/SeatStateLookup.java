/*
 * Finds the seat-state ImageView inside a SeatView by id on every invoke. It returns null when
 * findViewById finds no such child.
 */
package app.ui;

import android.widget.ImageView;

import com.daldatia.widget.SeatView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class SeatStateLookup extends Lambda implements Function0<ImageView> {
   public final SeatView seatView;

   public SeatStateLookup(SeatView seatView) {
      super(0);
      this.seatView = seatView;
   }

   @Override
   public final ImageView invoke() {
      return (ImageView)this.seatView.findViewById(R.id.seat_state);
   }
}
