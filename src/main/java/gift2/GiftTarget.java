/*
 * Immutable value naming who receives a gift in a room and who sends it, with value equality over
 * all six fields.
 */
package gift2;

import kotlin.jvm.internal.Intrinsics;

public final class GiftTarget {
    public final int roomId;
    public final String userId;
    public final String userName;
    public final String userIcon;
    public final String recId;
    /**
     * 送礼用户的ID
     */
    public final String sendUserId;

    /**
     * Stores the arguments as given and checks none of them for null.
     */
    public GiftTarget(int roomId, String userId, String userName, String userIcon, String recId, String sendUserId) {
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.recId = recId;
        this.sendUserId = sendUserId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GiftTarget)) return false;
        GiftTarget o = (GiftTarget) other;
        // roomId is compared first as a plain int, then the five strings through the null-safe
        // Intrinsics.areEqual.
        if (roomId != o.roomId) return false;
        if (!Intrinsics.areEqual(userId, o.userId)) return false;
        if (!Intrinsics.areEqual(userName, o.userName)) return false;
        if (!Intrinsics.areEqual(userIcon, o.userIcon)) return false;
        if (!Intrinsics.areEqual(recId, o.recId)) return false;
        if (!Intrinsics.areEqual(sendUserId, o.sendUserId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Unlike equals, this calls hashCode on each string directly, so every string field must
        // be non-null before the object is hashed, for example as a map key or set element.
        var result = roomId;
        result = 31 * result + userId.hashCode();
        result = 31 * result + userName.hashCode();
        result = 31 * result + userIcon.hashCode();
        result = 31 * result + recId.hashCode();
        result = 31 * result + sendUserId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GiftTarget(roomId=" + roomId + ", userId=" + userId + ", userName=" + userName + ", userIcon=" + userIcon + ", recId=" + recId + ", sendUserId=" + sendUserId + ')';
    }
}
