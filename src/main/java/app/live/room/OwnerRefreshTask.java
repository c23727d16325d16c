/*
 * RxJava Action that, when run, calls refresh on the held RoomModel's roomActions, so finishing a
 * stream can trigger a room refresh.
 */
package app.live.room;

import io.reactivex.functions.Action;

public final class OwnerRefreshTask implements Action {
    public final RoomModel owner;

    public OwnerRefreshTask(RoomModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RoomModel owner = this.owner;
        owner.roomActions.refresh();
    }
}
