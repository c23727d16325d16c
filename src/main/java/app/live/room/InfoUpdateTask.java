package app.live.room;

import io.reactivex.functions.Action;

/**
 * Task that requests the provider's song in the room (the room session's song request).
 */
public final class InfoUpdateTask implements Action {
    
    public final RoomModel owner;
    public final RoomUserProvider info;

    public InfoUpdateTask(RoomModel roommodel, RoomUserProvider roomuserprovider) {
        this.owner = roommodel;
        this.info = roomuserprovider;
    }

    @Override
    public final void run() {
        RoomModel vm = this.owner;
        RoomUserProvider userp = this.info;
        vm.roomActions.setUserProvider(userp);
    }
}
