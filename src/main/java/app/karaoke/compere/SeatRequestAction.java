/*
 * Wraps a SeatsFragment and a seat index as a no-argument callback. Invoking it calls takeSeat on
 * that fragment with the stored index and returns Unit, so a dialog's confirm button can start a
 * seat claim.
 */
package app.karaoke.compere;

import kotlin.jvm.functions.Function0;
import cq.Lambda;
import kotlin.Unit;

public final class SeatRequestAction extends Lambda implements Function0<Unit> {
    public final SeatsFragment fragment;
    public final int seatIndex;

    public SeatRequestAction(SeatsFragment seatsFragment, int i) {
        super(0);
        this.fragment = seatsFragment;
        this.seatIndex = i;
    }

    @Override
    public Unit invoke() {
        SeatsFragment seatsFragment = this.fragment;
        int seatIndex = this.seatIndex;
        int i = SeatsFragment.DEFAULT_SEAT;
        seatsFragment.takeSeat(seatIndex);
        return Unit.INSTANCE;
    }
}
