/*
 * Gson model of one room's detail response, adding room name, people counts, cover URL and member
 * list to the fields inherited from BaseResponse2. Every field is nullable and the getters return
 * the values unchanged, so callers such as the room detail observer supply their own defaults,
 * e.g. "0" for a missing people count.
 */
package app.roomdetail;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RoomDetail extends BaseResponse2 {
    /**
     * Each JSON key matches its field name; the annotation pins the key, so renaming the field
     * does not change the wire format.
     */
    @SerializedName("roomName")
    private String roomName;
    @SerializedName("roomPeopleNum")
    private Integer roomPeopleNum;
    @SerializedName("roomOtherPeopleNum")
    private Integer roomOtherPeopleNum;
    @SerializedName("roomCoverUrl")
    private String roomCoverUrl;   // 房间封面图片
    /**
     * Elements are deserialized as RoomUserMember, whose short a-keys are mapped in that class.
     */
    @SerializedName("memberList")
    private List<RoomUserMember> memberList;

    public final List<RoomUserMember> getMemberList() {
        return memberList;
    }

    public final String getRoomCoverUrl() {
        return roomCoverUrl;
    }

    public final String getRoomName() {
        return roomName;
    }

    public final Integer getRoomOtherPeopleNum() {
        return roomOtherPeopleNum;
    }

    public final Integer getRoomPeopleNum() {
        return roomPeopleNum;
    }

    /**
     * Compares only the five fields declared here, null-safely through Intrinsics.areEqual;
     * inherited fields play no part, and memberList compares element by element in order, using
     * RoomUserMember.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomDetail)) return false;
        RoomDetail that = (RoomDetail) o;
        if (!Intrinsics.areEqual(roomName, that.roomName)) return false;
        if (!Intrinsics.areEqual(roomPeopleNum, that.roomPeopleNum))
            return false;
        if (!Intrinsics.areEqual(roomOtherPeopleNum, that.roomOtherPeopleNum))
            return false;
        if (!Intrinsics.areEqual(roomCoverUrl, that.roomCoverUrl))
            return false;
        return Intrinsics.areEqual(memberList, that.memberList);
    }

    /**
     * Folds the same five fields with multiplier 31, a null field adding 0, so it agrees with
     * equals; e.g. all fields null gives 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (roomName != null ? roomName.hashCode() : 0);
        result = 31 * result + (roomPeopleNum != null ? roomPeopleNum.hashCode() : 0);
        result = 31 * result + (roomOtherPeopleNum != null ? roomOtherPeopleNum.hashCode() : 0);
        result = 31 * result + (roomCoverUrl != null ? roomCoverUrl.hashCode() : 0);
        result = 31 * result + (memberList != null ? memberList.hashCode() : 0);
        return result;
    }

    /**
     * Prints the declared fields only; memberList prints through each RoomUserMember's toString.
     */
    @Override
    public String toString() {
        return "RoomDetail(" +
                "roomName=" + roomName +
                ", roomPeopleNum=" + roomPeopleNum +
                ", roomOtherPeopleNum=" + roomOtherPeopleNum +
                ", roomCoverUrl=" + roomCoverUrl +
                ", memberList=" + memberList +
                ')';
    }

}
