package app.room.setup;

import rxsingle.MapObservable;
import rxsingle.SingleFlowable;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.main.setupRoom.SetupRoomInterface;

import app.live.room.RoomSetting;
import app.live.room.RoomUserInfo2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import rx.RxSingle;

public final class SetupRoomPresenter extends BasePresenter2 implements SetupRoomInterface.SetupRoomModel {
    public final static int DEFAULT_VALUE2 = 0;

    @Override
    public RxSingle<SetupRoomResult> requestCreateRoom(RoomSettingsForm param,
                                         String cover, final List<? extends RoomUserInfo2> inviteList) {
        // A null cover is treated as "", so no upload happens.
        SingleFlowable token = new SingleFlowable<String>(cover == null ? "" : cover);
        MapObservable input = new MapObservable<>(token, new ConfigFetchHandler(this));
        // The chain is cover upload, then room creation with the URL, then chat invites on
        // success.
        RxSingle observable2 = (new MapObservable<>(input, new InviteMessageBuilder(inviteList, param, this))).doOnSuccess(new InviteSender(inviteList, this));
        return observable2;
    }

    @Override
    public RxSingle<RoomSetting> loadRoom(int roomId) {
        RxSingle<RoomSetting> observable = getRepository().getRoomSetting(getDeviceId(), roomId);
        Intrinsics.checkNotNullExpressionValue(observable, "repository.getRoomSetting(loginId, roomId)");
        return observable;
    }
}
