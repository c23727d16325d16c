/*
 * Gson response body that adds three room collections to BaseResponse2: a recently browsed room
 * list, the caller's own room and a list of managed and invited rooms. The getters return the
 * parsed values as they are. equals, hashCode and toString give value semantics over exactly those
 * three fields and ignore anything held in BaseResponse2.
 */
package app.liveroom;

import app.chorus.BaseResponse2;

import app.roomlist.SimpleRoomInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectPrinter;

public final class RecentBrowseRoom extends BaseResponse2 {

    public final List<SimpleRoomInfo> getManageAndInvitedList() {
        return manageAndInvitedList;
    }

    public final SimpleRoomInfo getMyRoomInfo() {
        return myRoomInfo;
    }

    public final List<SimpleRoomInfo> getRoomList() {
        return roomList;
    }

    @SerializedName("roomList")
    private List<SimpleRoomInfo> roomList;

    @SerializedName("myRoomInfo")
    private SimpleRoomInfo myRoomInfo;

    @SerializedName("manageAndInvitedList")
    private List<SimpleRoomInfo> manageAndInvitedList;


    /**
     * Intrinsics.areEqual treats two nulls as equal, so two responses with no fields filled
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecentBrowseRoom)) return false;
        RecentBrowseRoom recentBrowseRoom = (RecentBrowseRoom)o;
        if (!Intrinsics.areEqual(this.roomList, recentBrowseRoom.roomList)) return false;
        if (!Intrinsics.areEqual(this.myRoomInfo, recentBrowseRoom.myRoomInfo)) return false;
        if (!Intrinsics.areEqual(this.manageAndInvitedList, recentBrowseRoom.manageAndInvitedList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by using the same three fields. A null field counts as 0, and the result
        // is (h(roomList) * 31 + h(myRoomInfo)) * 31 + h(manageAndInvitedList). With all three
        // fields null the result is 0.
        List<SimpleRoomInfo> list = roomList;
        int i = 0;
        int i6 = (list == null ? 0 : list.hashCode()) * 31;
        SimpleRoomInfo roomInfo = myRoomInfo;
        int i7 = (i6 + ( roomInfo == null ? 0 : roomInfo.hashCode())) * 31;
        List<SimpleRoomInfo> list2 = manageAndInvitedList;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return i7 + i;
    }

    @Override
    public String toString() {
        StringBuilder a5 = android.support.v4.media.StringBuilderFactory.create("RecentBrowseRoom(roomList=");
        a5.append(roomList);
        a5.append(", myRoomInfo=");
        a5.append(myRoomInfo);
        a5.append(", manageAndInvitedList=");
        return ObjectPrinter.finish(a5, manageAndInvitedList, ')');
    }
}
