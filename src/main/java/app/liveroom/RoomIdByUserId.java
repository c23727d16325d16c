/*
 * Gson response that maps a creator id and a room id. Only the room id has a getter, while equals,
 * hashCode and toString cover both fields.
 */
package app.liveroom;

import util.ObjectPrinter;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RoomIdByUserId extends BaseResponse2 {

    public final Integer getRoomId() {
        return roomId;
    }

    /**
     * The JSON key is spelled "createrId", so changing this annotation value would stop the field
     * from being filled.
     */
    @SerializedName("createrId")
    private String creatorId;

    @SerializedName("roomId")
    private Integer roomId;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomIdByUserId)) return false;
        RoomIdByUserId roomIdByUserId = (RoomIdByUserId)o;
        if (!Intrinsics.areEqual(this.creatorId, roomIdByUserId.creatorId)) return false;
        if (!Intrinsics.areEqual(this.roomId, roomIdByUserId.roomId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, giving h(creatorId) * 31 + h(roomId).
        String str = creatorId;
        int i6 = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = roomId;
        return i6 + ( num == null ? 0 : num.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder a5 = android.support.v4.media.StringBuilderFactory.create("RoomIdByUserId(creatorId=");
        a5.append(creatorId);
        a5.append(", roomId=");
        return ObjectPrinter.finish(a5, roomId, ')');
    }
}
