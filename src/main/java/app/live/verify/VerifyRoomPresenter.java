/*
 * Model call for the room-password screen. It sends the room argument, the logged-in user's id,
 * the type argument and the entered password to the repository's enterRoom, and throws a
 * NullPointerException if no Observable comes back.
 */
package app.live.verify;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.verify.VerifyInterface;

import kotlin.jvm.internal.Intrinsics;

import app.live.room.RoomInfo;

import io.reactivex.Observable;

public final class VerifyRoomPresenter extends BasePresenter2 implements VerifyInterface.VerifyModel {
    @Override
    public Observable<RoomInfo> verifyPassword(int i, int i2, String str) {
        Observable<RoomInfo> roomInfo = getRepository().enterRoom(i, getLoginId(), i2, str);
        Intrinsics.checkNotNullExpressionValue(roomInfo, "repository.getRoomInfo(r…m_id, loginId, type, pwd)");
        return roomInfo;
    }
}
