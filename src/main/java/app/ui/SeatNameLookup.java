/*
 * Finds the seat's name TextView inside a SeatView by id on every invoke. It returns null when
 * findViewById finds no such child.
 */
package app.ui;

import android.widget.TextView;

import com.daldatia.widget.SeatView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class SeatNameLookup extends Lambda implements Function0<TextView> {
   public final SeatView seatView;

   public SeatNameLookup(SeatView seatView) {
      super(0);
      this.seatView = seatView;
   }

   @Override
   public final TextView invoke() {
      return (TextView)this.seatView.findViewById(R.id.seat_name);
   }
}
