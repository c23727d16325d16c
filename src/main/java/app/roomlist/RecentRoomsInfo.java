/*
 * Holds the room list that Gson reads from the "roomList" key of a response whose other fields
 * come from BaseResponse2. Equality, hashing and the text form depend on that list alone, and
 * inherited fields are not compared. A null list hashes to 0 and equals only another null list.
 */
package app.roomlist;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecentRoomsInfo extends BaseResponse2 {

    @SerializedName("roomList")
    private List<SimpleRoomInfo> roomList;

    public final List<SimpleRoomInfo> getRoomList() {
        return roomList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecentRoomsInfo)) return false;
        RecentRoomsInfo recentRoomsInfo = (RecentRoomsInfo) other;
        if (!Intrinsics.areEqual(roomList, recentRoomsInfo.roomList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        List<SimpleRoomInfo> list = roomList;
        return (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("RecentlyNewRoomInfo(")
                .append("roomList=").append(roomList)
                .append(')')
                .toString();
    }

}
