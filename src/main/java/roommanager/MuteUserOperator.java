/*
 * An RxJava Function that turns a sequence of room users into a fresh list of their room user ids,
 * in iteration order; MuteUsersRequest takes such an id list next.
 */
package roommanager;

import java.util.ArrayList;
import java.util.List;

import app.live.room.RoomUserInfo2;
import com.daldatia.page.live.room.manager.ManagerViewModel;
import io.reactivex.functions.Function;

/**
 * Turns the chosen room users into the user ids the room's user request sends (ManagerViewModel.muteUsers).
 */
public final class MuteUserOperator implements Function<Iterable<? extends RoomUserInfo2>, Iterable<String>> {
    public final int mute;
    public final ManagerViewModel viewModel;

    public MuteUserOperator(int mute, ManagerViewModel viewModel) {
        this.mute = mute;
        this.viewModel = viewModel;
    }

    @Override
    public Iterable<String> apply(Iterable<? extends RoomUserInfo2> users) {
        // A new list is built on each call, so duplicate users keep duplicate ids and an empty
        // input gives an empty list.
        List<String> ids = new ArrayList<>();
        for (RoomUserInfo2 user : users) {
            ids.add(user.getRoomUserId());
        }
        return ids;
    }
}
