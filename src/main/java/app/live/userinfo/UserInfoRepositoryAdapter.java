/*
 * Implements the user info model by calling the presenter's repository. Each call passes the
 * device id from getDeviceId as the caller identity and returns the repository's Observable as it
 * is given, without subscribing to it.
 */
package app.live.userinfo;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.live.room.BanType;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.userinfo.UserInfoInterface;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

/**
 * User repository adapter.
 * Passes the user info model calls on to the presenter's repository.
 */
public final class UserInfoRepositoryAdapter extends BasePresenter2 implements UserInfoInterface.UserInfoModel {
    @Override
    public Observable<AttentionStatus> fetchUserInfo(String currUserId) {
        String deviceId = getDeviceId();
        Observable<AttentionStatus> result = getRepository().getAttentionStatus(deviceId, currUserId);
        // Throws if the repository hands back null; the message string only labels that error.
        Intrinsics.checkNotNullExpressionValue(result, "repository.addAttention3(loginId, userId)");
        return result;
    }

    @Override
    public Observable<BaseResponse2> banUser(BanType ban, int minutes, String userId, String roomId) {
        // The argument order differs from the other calls: ban type, the constant 1, minutes, user
        // id, room id, and the device id last.
        return getRepository().banUser(ban, 1, minutes, userId, roomId, getDeviceId());
    }

    @Override
    public Observable<UserInfo> loadUserDetail(String currUserId) {
        String deviceId = getDeviceId();
        Observable<UserInfo> result = getRepository().getUserInfo(deviceId, currUserId);
        Intrinsics.checkNotNullExpressionValue(result, "repository.getUserInfo(loginId, userId)");
        return result;
    }

    @Override
    public Observable<BaseResponse2> unbanUser(String userId) {
        // Forwards to the repository's unfollowUser with the device id first and then the user id.
        Observable<BaseResponse2> result = getRepository().unfollowUser(getDeviceId(), userId);
        Intrinsics.checkNotNullExpressionValue(result, "repository.delAttention2(loginId, userId)");
        return result;
    }
}
