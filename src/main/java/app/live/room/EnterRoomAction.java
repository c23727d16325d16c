package app.live.room;

import io.reactivex.functions.Action;

/**
 * RoomModel.enterRoom's action (the first commit's name): the singer declines a specify-sing
 * request, or lets it time out, so the live engine gives the song up.
 */
public final class EnterRoomAction implements Action {
    public final RoomModel model;

    public EnterRoomAction(RoomModel roomModel) {
        this.model = roomModel;
    }

    @Override
    public final void run() {
        model.roomActions.giveUp();
    }
}
