package app.live.invite;

import io.reactivex.functions.Function;

/**
 * Maps the selected users' ids to the room invite request for the room fixed at construction time.
 */
public final class InviteUserSearchMapper implements Function {
    public final InviteController presenter;

    public final int roomId;

    public InviteUserSearchMapper(InviteController presenter, int roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public Object apply(Object obj) {
        InviteController inviteStarViewModel = presenter;
        int currentRoomId = roomId;
        // The input must be a String; anything else throws ClassCastException.
        String addUserIds = (String) obj;
        return inviteStarViewModel.getRepository().addRoomInviteUser(currentRoomId, inviteStarViewModel.getDeviceId(), addUserIds);
    }
}
