/*
 * Bundles an activity, a target user id and an invite type into an index callback. Only index 1
 * leads the activity's view model to send the invite for that user.
 */
package app.live.invite;

import app.callback.IndexCallback;

import com.daldatia.page.live.invite.InviteActivity;
import com.daldatia.page.live.invite.InviteInterface;

public final class InviteConfirmCallback implements IndexCallback{
    /**
     * The room id is not stored here; it is read from this activity when the choice arrives.
     */
    public final InviteActivity activity;

    public final String userId;

    public final int inviteType;

    public InviteConfirmCallback(InviteActivity activity, String userId,
                          int inviteType) {

        this.activity = activity;
        this.userId = userId;
        this.inviteType = inviteType;
    }

    @Override
    public void onIndex(int index) {
        // Only the confirming choice sends the invitation
        if (1 == index) {
            ((InviteInterface.ViewModel) activity.getPresenter4()).sendInvite(activity.getRoomId(), userId, inviteType);
        }
    }
}
