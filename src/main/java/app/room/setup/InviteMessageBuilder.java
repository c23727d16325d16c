/*
 * Sends the create-room request as the second flatMap step of
 * SetupRoomPresenter.requestCreateRoom. It takes the string emitted by the cover step and joins
 * the invitees' room user ids into a comma-separated list. It writes these values and the
 * presenter's device id into the RoomSettingsForm, then returns the repository's createRoom
 * Observable.
 */
package app.room.setup;

import app.live.room.RoomUserInfo2;

import app.util3.ListUtil;

import java.util.List;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class InviteMessageBuilder
        implements Function
{

    public final List inviteList;
    public final RoomSettingsForm param;
    public final SetupRoomPresenter owner;
    public InviteMessageBuilder(List inviteList, RoomSettingsForm param, SetupRoomPresenter owner) {
        this.inviteList = inviteList;
        this.param = param;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        int index;
        Iterable invitees = inviteList;
        RoomSettingsForm form = param;
        SetupRoomPresenter presenter = owner;
        String it = (String)obj;
        Intrinsics
                .checkNotNullParameter(invitees,
                        "$inviteList");
        Intrinsics
                .checkNotNullParameter(form,
                        "$param");
        Intrinsics.checkNotNullParameter(presenter,
                "this$0");
        Intrinsics.checkNotNullParameter(it,
                "it");
        // For invitees with ids 7 and 9 this builds "7,9", and an empty list gives "".
        StringBuilder ids = new StringBuilder();
        index = 0;
        // Each element is cast to RoomUserInfo2, so the list must hold only that type.
        for(Object next : invitees) {
            int nextIndex = index + 1;
            // index goes negative only after it wraps past Integer.MAX_VALUE, and the list helper
            // then throws.
            if(index < 0) {
                ListUtil.throwIndexOverflow();
                throw null;
            }

            RoomUserInfo2 user = (RoomUserInfo2)next;
            String separator = index > 0 ? "," : "";
            ids.append(separator + user.getRoomUserId());
            index = nextIndex;
        }

        // These writes change the RoomSettingsForm object the caller passed in, so the caller sees
        // message, loginId and userIds once this step has run.
        form.message = it;
        form.loginId = presenter.getDeviceId();
        form.userIds = ids.toString();
        Observable observable = presenter.getRepository().createRoom(form);
        return observable;
    }
}
