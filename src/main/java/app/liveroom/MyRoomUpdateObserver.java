/*
 * Applies a room-setup result to MyRoomFragment by storing its room id and asking the presenter to
 * refresh, passing whether the id differs from the one held before. Objects.equals treats null
 * against null as unchanged.
 */
package app.liveroom;

import androidx.lifecycle.Observer;

import com.daldatia.page.live.main.myRoom.MyRoomInterface;

import app.room.setup.SetupRoomResult;

import java.util.Objects;

public final class MyRoomUpdateObserver implements Observer {
    public final MyRoomFragment fragment;
    public final MyRoomInterface.MyRoomPresenter presenter;

    public MyRoomUpdateObserver(MyRoomFragment myRoomFragment, MyRoomInterface.MyRoomPresenter myRoomPresenter) {
        this.fragment = myRoomFragment;
        this.presenter = myRoomPresenter;
    }

    @Override
    public final void onChanged(Object obj) {
        MyRoomFragment myRoomFragment = this.fragment;
        MyRoomInterface.MyRoomPresenter myRoomPresenter = this.presenter;
        SetupRoomResult setupRoomResult = (SetupRoomResult) obj;
        int i = MyRoomFragment.DEFAULT_TYPE;
        // Must be computed before the assignment below; in the other order the ids always match
        // and changed is always false.
        boolean changed = !Objects.equals(myRoomFragment.roomId, setupRoomResult.getRoomId());
        myRoomFragment.roomId = setupRoomResult.getRoomId();
        myRoomPresenter.refreshRoom(true, changed);
    }
}
