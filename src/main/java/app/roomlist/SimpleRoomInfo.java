/*
 * One room entry as held in RecentRoomsInfo and SearchLiveRoomInfo lists, read by Gson from the
 * keys named in the annotations. Besides those nine server fields it keeps values set on the
 * client: an ellipsize value and optional styled room and owner names. The Cs getters return the
 * styled names in place of the plain strings when they are set. Only the nine server fields take
 * part in equality, hashing and toString, so setting styled text or ellipsize never changes
 * whether two entries are equal.
 */
package app.roomlist;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SimpleRoomInfo implements Serializable {

    /**
     * This field has no SerializedName. It is set through setEllipsize and is not compared in
     * equals or hashCode.
     */
    private Integer ellipsize;

    @SerializedName("roomId")
    private Integer roomId;

    @SerializedName("roomImg")
    private String roomImg;

    @SerializedName("onlineUserNum")
    private String onlineUserNum;

    /**
     * The underscore fields back both the plain getters and the fallback used by the Cs getters.
     */
    @SerializedName("roomName")
    private String _roomName;

    @SerializedName("roomOwnerNickName")
    private String _roomOwnerNickName;

    @SerializedName("isEncryptionRoom")
    private Integer isEncryptionRoom;

    @SerializedName("roomUserId")
    private Integer roomUserId;

    @SerializedName("onWheatNum")
    private String onWheatNum;

    @SerializedName("priorityType")
    private Integer priorityType;

    /*
     文字显示效果处理
     */
    private CharSequence roomNameCs;
    private CharSequence roomOwnerNickNameCs;


    public final Integer getEllipsize() {
        return ellipsize;
    }

    public final String getOnWheatNum() {
        return onWheatNum;
    }


    public final String getOnlineUserNum() {
        return onlineUserNum;
    }


    public final Integer getRoomId() {
        return roomId;
    }

    public final String getRoomImg() {
        return roomImg;
    }

    /**
     * True whenever a roomId was received, including 0.
     */
    public final boolean hasRoomId() {
        return roomId != null;
    }

    /**
     * Returns the styled name when one was set, and the plain _roomName otherwise. Passing null to
     * setRoomNameCs restores the fallback.
     */
    public final CharSequence getRoomNameCs() {
        CharSequence r = roomNameCs;
        if (r == null) {
            r = _roomName;
        }
        return r;
    }

    /**
     * Uses the same fallback as getRoomNameCs, here from the styled owner nickname to the plain
     * _roomOwnerNickName.
     */
    public final CharSequence getRoomOwnerNickNameCs() {
        CharSequence r = roomOwnerNickNameCs;
        if (r == null) {
            r = _roomOwnerNickName;
        }
        return r;
    }

    public final String getRoomName() {
        return _roomName;
    }

    public final String getRoomOwnerNickName() {
        return _roomOwnerNickName;
    }

    public final Integer getIsEncryptionRoom() {
        return isEncryptionRoom;
    }


    public final void setEllipsize(Integer ellipsize) {
        this.ellipsize = ellipsize;
    }

    /**
     * The styled text is kept beside the plain name, which stays unchanged for getRoomName and
     * equals.
     */
    public final void setRoomNameCs(CharSequence roomNameCs) {
        this.roomNameCs = roomNameCs;
    }

    public final void setRoomOwnerNickNameCs(CharSequence roomOwnerNickNameCs) {
        this.roomOwnerNickNameCs = roomOwnerNickNameCs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SimpleRoomInfo)) return false;
        SimpleRoomInfo simpleRoomInfo = (SimpleRoomInfo) other;
        // Compares the fields in the same order that hashCode folds them. Each comparison goes
        // through Intrinsics.areEqual, so two nulls match.
        if (!Intrinsics.areEqual(roomId, simpleRoomInfo.roomId)) return false;
        if (!Intrinsics.areEqual(_roomName, simpleRoomInfo._roomName)) return false;
        if (!Intrinsics.areEqual(roomImg, simpleRoomInfo.roomImg)) return false;
        if (!Intrinsics.areEqual(onlineUserNum, simpleRoomInfo.onlineUserNum)) return false;
        if (!Intrinsics.areEqual(_roomOwnerNickName, simpleRoomInfo._roomOwnerNickName)) return false;
        if (!Intrinsics.areEqual(isEncryptionRoom, simpleRoomInfo.isEncryptionRoom)) return false;
        if (!Intrinsics.areEqual(roomUserId, simpleRoomInfo.roomUserId)) return false;
        if (!Intrinsics.areEqual(onWheatNum, simpleRoomInfo.onWheatNum)) return false;
        if (!Intrinsics.areEqual(priorityType, simpleRoomInfo.priorityType)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds with a multiplier of 31 and counts null as 0, which can wrap around int. For
        // example, roomId 1 with every other field null gives 31^8 = 852891037441, stored as
        // -1807454463.
        Integer i = roomId;
        int result = (i == null ? 0 : i.hashCode());
        String s = _roomName;
        result = result * 31 + (s == null ? 0 : s.hashCode());
        s = roomImg;
        result = result * 31 + (s == null ? 0 : s.hashCode());
        s = onlineUserNum;
        result = result * 31 + (s == null ? 0 : s.hashCode());
        s = _roomOwnerNickName;
        result = result * 31 + (s == null ? 0 : s.hashCode());
        i = isEncryptionRoom;
        result = result * 31 + (i == null ? 0 : i.hashCode());
        i = roomUserId;
        result = result * 31 + (i == null ? 0 : i.hashCode());
        s = onWheatNum;
        result = result * 31 + (s == null ? 0 : s.hashCode());
        i = priorityType;
        return result * 31 + (i == null ? 0 : i.hashCode());
    }

    @Override
    public String toString() {
        // Prints the nine server fields under their Java field names, underscores included, and
        // leaves out the styled names and ellipsize.
        return new StringBuilder()
                .append("SimpleRoomInfo(")
                .append("roomId=").append(roomId).append(", ")
                .append("_roomName=").append(_roomName).append(", ")
                .append("roomImg=").append(roomImg).append(", ")
                .append("onlineUserNum=").append(onlineUserNum).append(", ")
                .append("_roomOwnerNickName=").append(_roomOwnerNickName).append(", ")
                .append("isEncryptionRoom=").append(isEncryptionRoom).append(", ")
                .append("roomUserId=").append(roomUserId).append(", ")
                .append("onWheatNum=").append(onWheatNum).append(", ")
                .append("priorityType=").append(priorityType)
                .append(')').toString();
    }

}
