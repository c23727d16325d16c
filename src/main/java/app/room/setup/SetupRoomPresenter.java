/*
 * Builds the create-room flow and the room-setting load for the setup-room screen.
 * requestCreateRoom chains three steps onto one Observable. ConfigFetchHandler uploads the cover
 * or passes "" on. InviteMessageBuilder fills in the form and calls createRoom, and InviteSender
 * shares a successful result into the invitees' chats. No step, including the upload, runs until
 * the returned Observable is subscribed.
 */
package app.room.setup;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.main.setupRoom.SetupRoomInterface;

import app.live.room.RoomSetting;
import app.live.room.RoomUserInfo2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.Observable;

public final class SetupRoomPresenter extends BasePresenter2 implements SetupRoomInterface.SetupRoomModel {
    public final static int DEFAULT_VALUE2 = 0;

    @Override
    public Observable<SetupRoomResult> requestCreateRoom(RoomSettingsForm param,
                                         String cover, final List<? extends RoomUserInfo2> inviteList) {
        // A null cover becomes "", which makes the upload step skip uploading.
        Observable<String> token = Observable.just(cover == null ? "" : cover);
        Observable input = token.flatMap(new ConfigFetchHandler(this));
        // doOnNext runs the sharing as a side effect and passes the SetupRoomResult on unchanged.
        Observable observable2 = input.flatMap(new InviteMessageBuilder(inviteList, param, this)).doOnNext(new InviteSender(inviteList, this));
        return observable2;
    }

    @Override
    public Observable<RoomSetting> loadRoom(int roomId) {
        Observable<RoomSetting> observable = getRepository().getRoomSetting(getDeviceId(), roomId);
        Intrinsics.checkNotNullExpressionValue(observable, "repository.getRoomSetting(loginId, roomId)");
        return observable;
    }
}
