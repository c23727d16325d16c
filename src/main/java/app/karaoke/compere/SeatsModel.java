/*
 * Fetches a seat by passing the seat number and this device's id to the repository as a suspending
 * call that yields a Flow of toast responses.
 */
package app.karaoke.compere;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.room.karaoke.compere.SeatsInterface;

import app.chorus.ToastResponse;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

public final class SeatsModel extends BasePresenter2 implements SeatsInterface.SeatsModel {
    @Override
    public Object fetchSeat(int seat, Continuation<? super Flow<? extends ToastResponse>> continuation) {
        return getRepository().fetchSeat(seat, getDeviceId(), continuation);
    }
}
