package app.live.room;

import io.reactivex.functions.Action;

/**
 * Task that passes this provider to the owner's repository to update room status.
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
