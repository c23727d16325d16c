/*
 * Lazy initializer for SeatsFragment's RoomViewModel. On invoke it asks
 * ActivityUtils.createViewModel for a RoomViewModel tied to the fragment's current activity and
 * throws if the result is null.
 */
package app.karaoke.compere;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class ViewModelLoader extends Lambda implements Function0<RoomViewModel> {
    public final SeatsFragment fragment;

    public ViewModelLoader(SeatsFragment seatsFragment) {
        super(0);
        this.fragment = seatsFragment;
    }

    @Override
    public RoomViewModel invoke() {
        MvpPresenterImpl presenter = ActivityUtils.createViewModel(this.fragment.getActivity(), RoomViewModel.class);
        Intrinsics.checkNotNull(presenter);
        return (RoomViewModel) presenter;
    }
}
