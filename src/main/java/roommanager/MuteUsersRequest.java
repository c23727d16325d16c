/*
 * An RxJava Function that turns a list of ids into the model's mute request Observable, with the
 * room id and mute value fixed when the function is constructed.
 */
package roommanager;

import com.daldatia.page.live.room.manager.ManagerInterface;
import com.daldatia.page.live.room.manager.ManagerViewModel;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import room.manager.RoomManagerResult;

/**
 * Sends the room user request for the given ids (the model's requestMuteUsers) for ManagerViewModel.muteUsers.
 */
public final class MuteUsersRequest implements Function<Iterable<String>, Observable<RoomManagerResult>> {
    public final ManagerViewModel viewModel;
    public final int roomId;
    public final int mute;

    public MuteUsersRequest(ManagerViewModel viewModel, int roomId, int mute) {
        this.viewModel = viewModel;
        this.roomId = roomId;
        this.mute = mute;
    }

    @Override
    public Observable<RoomManagerResult> apply(Iterable<String> ids) {
        // The view model's model is cast to ManagerInterface.ManagerModel, so a model of another
        // type throws ClassCastException when apply runs; the ids are passed on unchanged.
        return ((ManagerInterface.ManagerModel) viewModel.getModel()).requestMuteUsers(roomId, mute, ids);
    }
}
