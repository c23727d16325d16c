/*
 * Request parameters for verifying a song picked from a YouTube share. The constructor fixes the
 * user, choose type and video fields, and toRequestParams starts from
 * VerifyParams.ParamsHelper.buildParams and adds the two video keys. The role flag, seat index and
 * room values are not stored; they are read from LiveRoomFacade.INSTANCE and OkeLiveImpl.sInstance
 * at the time of each getter call.
 */
package app.zalsatra;

import com.daldatia.network.RequestParams;

import app.live.room3.LiveRoomFacade;
import app.live.room3.OkeLiveImpl;
import kotlin.jvm.internal.Intrinsics;

public final class VerifyChooseYouTubeShareSong implements VerifyParams {

    public final String userId;
    /**
     * 点歌类型
     */
    public final int chooseType;
    /**
     * 对应youtube分享地址内的ID
     */
    public final String youtubeVideoId;
    /**
     * The video type sent as "youtubeVideoType"; it is forced to 1 when defaultsMask has bit 8
     * set.
     */
    public final int youtubeVideoType;

    // Set bits in defaultsMask select defaults: 2 gives chooseType 0, 8 gives youtubeVideoType 1.
    public VerifyChooseYouTubeShareSong(String userId, int chooseType, String youtubeVideoId, int youtubeVideoType, int defaultsMask) {
        // Other mask bits have no effect. For example, mask 10 (bits 2 and 8) gives chooseType 0
        // and videoType 1 whatever was passed, while mask 0 keeps both arguments.
        int type = (defaultsMask & 2) != 0 ? 0 : chooseType;
        int videoType = (defaultsMask & 8) != 0 ? 1 : youtubeVideoType;
        this.userId = userId;
        this.chooseType = type;
        this.youtubeVideoId = youtubeVideoId;
        this.youtubeVideoType = videoType;
    }

    @Override
    public com.daldatia.network.RequestParams toRequestParams() {
        com.daldatia.network.RequestParams params = VerifyParams.ParamsHelper.buildParams(this);
        // A null video ID is sent as an empty string, so the key is always present.
        params.put("youtubeVideoId", youtubeVideoId != null ? youtubeVideoId : "");
        Integer videoType = youtubeVideoType;
        params.put("youtubeVideoType", videoType != null ? videoType : "");
        return params;
    }

    @Override
    public int getRoleFlag() {
        return LiveRoomFacade.INSTANCE.getRecordTypeValue();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public int getManageFlag() {
        return VerifyParams.ParamsHelper.getManagerFlag();
    }

    @Override
    public int getSeatIndex() {
        OkeLiveImpl live = OkeLiveImpl.sInstance;
        // Falls back to seat 0 when no OkeLiveImpl instance exists.
        return live != null ? live.getSeatIndex() : 0;
    }

    @Override
    public int getChooseType() {
        return chooseType;
    }

    @Override
    public int getRoomId() {
        return LiveRoomFacade.INSTANCE.getSongCount();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerifyChooseYouTubeShareSong)) {
            return false;
        }
        VerifyChooseYouTubeShareSong other = (VerifyChooseYouTubeShareSong) o;
        if (!Intrinsics.areEqual(userId, other.userId)) {
            return false;
        }
        if (chooseType != other.chooseType) {
            return false;
        }
        if (!Intrinsics.areEqual(youtubeVideoId, other.youtubeVideoId)) {
            return false;
        }
        // All four fields must match; the ints are compared with == and the strings null-safely.
        return youtubeVideoType == other.youtubeVideoType;
    }

    @Override
    public int hashCode() {
        int hash = (userId.hashCode() * 31 + chooseType) * 31;
        // Combines userId, chooseType, youtubeVideoId and youtubeVideoType with a factor of 31 in
        // that order, with a null video ID counting as 0.
        return (hash + (youtubeVideoId == null ? 0 : youtubeVideoId.hashCode())) * 31 + youtubeVideoType;
    }

    @Override
    public String toString() {
        return android.support.v4.media.StringBuilderFactory.create("VerifyChooseYouTubeShareSong(userId=").append(userId)
                .append(", chooseType=").append(chooseType).append(", youtubeVideoId=").append(youtubeVideoId).append(", youtubeVideoType=")
                .append(youtubeVideoType).append(')').toString();
    }
}
