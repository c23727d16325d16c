/*
 * Immutable ban record read by Gson from keys "a", "b" and "c": a user id, a user name and a
 * nullable integer state. isEnabled interprets the state and hasValidUserId defers to AppConfig.
 * equals and hashCode compare all three fields, treating two nulls as equal.
 */
package app.live.room;

import app.audio3.AppConfig;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RoomBanInfo {
    @SerializedName("a")
    private final String userId;
    @SerializedName("b")
    private final String userName;
    @SerializedName("c")
    private final Integer state;

    public RoomBanInfo(String userId, String userName, Integer state) {
        this.userId = userId;
        this.userName = userName;
        this.state = state;
    }

    /**
     * Only a state of exactly 1 counts as enabled; null, 0 or any other number yields false.
     */
    public final boolean isEnabled() {
        Integer num = this.state;
        return num != null && 1 == num.intValue();
    }

    /**
     * What counts as a valid id, including a null one, is decided by AppConfig.isUserIdValid.
     */
    public final boolean hasValidUserId() {
        return AppConfig.isUserIdValid(this.userId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomBanInfo)) {
            return false;
        }
        RoomBanInfo roomBanInfo = (RoomBanInfo) other;
        return Intrinsics.areEqual(this.userId, roomBanInfo.userId) && Intrinsics.areEqual(this.userName, roomBanInfo.userName) && Intrinsics.areEqual(this.state, roomBanInfo.state);
    }

    @Override
    public int hashCode() {
        String str = this.userId;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.userName;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Integer num = this.state;
        // A null state adds 0; the two strings are mixed in first, each step multiplied by 31.
        return iHashCode2 + (num != null ? num.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RoomBanInfo(userId=" + this.userId + ", userName=" + this.userName + ", state=" + this.state + ')';
    }
}
