package app.live.room;

/**
 * Runs the owner refresh on the room model's callback when invoked.
 */
public final class OwnerRefreshTask implements uo.a_2 {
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
