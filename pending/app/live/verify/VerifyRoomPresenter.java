package app.live.verify;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.verify.VerifyInterface;

import kotlin.jvm.internal.Intrinsics;

import app.live.room.RoomInfo;

import qo.j_2;

public final class VerifyRoomPresenter extends BasePresenter2 implements VerifyInterface.VerifyModel {
    @Override
    public j_2<RoomInfo> verifyPassword(int i, int i2, String str) {
        // The current login id is sent with the room id, the type and the password entered.
        j_2<RoomInfo> roomInfo = getRepository().getRoomInfo(i, getLoginId(), i2, str);
        Intrinsics.checkNotNullExpressionValue(roomInfo, "repository.getRoomInfo(r…m_id, loginId, type, pwd)");
        return roomInfo;
    }
}
