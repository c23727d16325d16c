package app.home.recommend;

import androidx.lifecycle.Observer;

import app.live.room.RoomSetting;
import com.daldatia.page.live.room.detail.DetailActivity;

/**
 * The observer a screen gives to a LiveData, its body picked by kind. Kind 2 (the only one any
 * caller passes) is the new room detail page's: the room setting its view model loads into the
 * shared profile cache is shown on the page.
 */
public final class ObserverHandler implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ObserverHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        ((DetailActivity) target).showRoomSetting((RoomSetting) value);
    }
}
