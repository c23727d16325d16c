/*
 * Gson model of a room search response, holding the room list and the value under the
 * "ownerNameListNum" key, on top of fields inherited from BaseResponse2. Both of its own fields
 * take part in equality, hashing and the text form, and the inherited fields do not. Nulls are
 * tolerated everywhere through Intrinsics.areEqual and a hash of 0.
 */
package app.roomlist;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchLiveRoomInfo extends BaseResponse2 {

    @SerializedName("ownerNameListNum")
    private Integer ownerNameListNum;

    @SerializedName("roomList")
    private List<SimpleRoomInfo> roomList;

    public final List<SimpleRoomInfo> getRoomList() {
        return roomList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchLiveRoomInfo)) return false;
        SearchLiveRoomInfo searchLiveRoomInfo = (SearchLiveRoomInfo) other;
        if (!Intrinsics.areEqual(ownerNameListNum, searchLiveRoomInfo.ownerNameListNum)) return false;
        if (!Intrinsics.areEqual(roomList, searchLiveRoomInfo.roomList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        Integer i = ownerNameListNum;
        // Nulls count as 0. For example, ownerNameListNum 2 with a null list gives 2 * 31 + 0 =
        // 62.
        int result = (i == null ? 0 : i.hashCode());
        List<SimpleRoomInfo> list = roomList;
        return result * 31 + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("SearchLiveRoomInfo(")
                .append("ownerNameListNum=").append(ownerNameListNum).append(", ")
                .append("roomList=").append(roomList)
                .append(')')
                .toString();
    }

}
