/*
 * Parameter set for verifying a normal song choice in a live room. It stores the user, choose
 * type, song type, song id and record id. The role flag, manage flag, seat index and room id are
 * read from room singletons each time they are requested. toRequestParams starts from
 * ParamsHelper.buildParams, which calls those getters, and then appends the song fields. equals,
 * hashCode and toString cover only the five stored fields.
 */
package app.zalsatra;

import app.live.room3.LiveRoomFacade;
import app.live.room3.OkeLiveImpl;

import com.daldatia.network.RequestParams;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import d3.HashCodeStep;
import util.ObjectPrinter;

public final class VerifyChooseNormalSong implements VerifyParams {
    public final String userId;
    public final int chooseType;
    public final int songType;
    public final String songId;
    public final String recordId;

    public VerifyChooseNormalSong(String str, int chooseType, int songType, String songId, String recordId) {
        this.userId = str;
        this.chooseType = chooseType;
        this.songType = songType;
        this.songId = songId;
        this.recordId = recordId;
    }

    @Override // app.zalsatra.VerifyParams
    public RequestParams toRequestParams() {
        // The song type is autoboxed and never null, so only songId and recordId can fall back to
        // an empty string.
        RequestParams params = ParamsHelper.buildParams(this);
        Object obj = this.songType;
        if (obj == null) {
            obj = "";
        }
        params.put("type", obj);

        String str = this.songId;
        if (str == null) {
            str = "";
        }
        params.put("songId", str);

        String recordId = this.recordId;
        params.put("recordId", recordId == null ? "" : recordId);
        return params;
    }

    /**
     * Read at call time, so the value reflects the room state when the params are built, not when
     * this object was created.
     */
    @Override
    public final int getRoleFlag() {
        return LiveRoomFacade.INSTANCE.getRecordTypeValue();
    }

    @Override
    public final String getUserId() {
        return this.userId;
    }

    @Override
    public final int getManageFlag() {
        return ParamsHelper.getManagerFlag();
    }

    @Override
    public final int getSeatIndex() {
        // The user's seat on the mic, or 0 when no live instance exists.
        Objects.requireNonNull(LiveRoomFacade.INSTANCE.roomCompanion);
        OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
        return okeLiveImpl != null ? okeLiveImpl.getSeatIndex() : 0;
    }

    @Override
    public final int getChooseType() {
        return this.chooseType;
    }

    @Override
    public final int getRoomId() {
        return LiveRoomFacade.INSTANCE.getSongCount();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyChooseNormalSong)) {
            return false;
        }
        VerifyChooseNormalSong verifyChooseNormalSong = (VerifyChooseNormalSong) obj;
        if (!Intrinsics.areEqual(this.userId, verifyChooseNormalSong.userId)) {
            return false;
        }
        if (this.chooseType != verifyChooseNormalSong.chooseType) {
            return false;
        }
        if (this.songType != verifyChooseNormalSong.songType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.songId, verifyChooseNormalSong.songId)) {
            return false;
        }
        return Intrinsics.areEqual(this.recordId, verifyChooseNormalSong.recordId);
    }

    public final int hashCode() {
        // userId, chooseType and songType are folded together with factor 31. songId is then mixed
        // in through HashCodeStep.add, and the hash of recordId is added last.
        return this.recordId.hashCode() + HashCodeStep.add(this.songId, ((((this.userId.hashCode() * 31) + this.chooseType) * 31) + this.songType) * 31, 31);
    }

    public final String toString() {
        StringBuilder a5 = android.support.v4.media.StringBuilderFactory.create("VerifyChooseNormalSong(userId=");
        a5.append(this.userId);
        a5.append(", chooseType=");
        a5.append(this.chooseType);
        a5.append(", songType=");
        a5.append(this.songType);
        a5.append(", songId=");
        a5.append(this.songId);
        a5.append(", recordId=");
        return ObjectPrinter.finish(a5, this.recordId, ')');
    }
}
