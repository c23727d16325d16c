package app.contribution;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.live.main.LiveMainWrapperFragment;
import app.liveroom.RoomIdByUserId;
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.RoomActivity;

/**
 * The observer a screen gives to a LiveData, its body picked by kind. Kind 2 (the only one any
 * caller passes) is the live home's own-room lookup that RoomEntryAction starts: once the user's
 * room id is known (the view model has already stored it where RoomEntryAction reads it) the room
 * opens; with no room (0) the room setup opens instead.
 */
public final class ObserverCallback implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ObserverCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        LiveMainWrapperFragment fragment = (LiveMainWrapperFragment) target;
        Integer roomId = ((RoomIdByUserId) value).getRoomId();
        int id = roomId != null ? roomId : 0;
        if (id != 0) {
            RoomActivity.Companion.start(fragment, id, -1);
        } else {
            fragment.startActivity(new Intent(fragment.getContext(), SetupRoomActivity.class));
        }
    }
}
