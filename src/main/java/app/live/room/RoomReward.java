/*
 * A Gson response model holding a reward title and a list of reward users under JSON key a.
 * Equality and hashing are by value over both fields.
 */
package app.live.room;

import java.util.List;

import app.chorus.BaseResponse2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RoomReward extends BaseResponse2 {

    @SerializedName("title")
    private String rewardTitle;
    @SerializedName("a")
    private List<RoomRewardUser> userList;

    public final String getRewardTitle() {
        return this.rewardTitle;
    }

    /**
     * Returns the stored list itself, which is null when key a was absent from the JSON.
     */
    public final List<RoomRewardUser> getUserList() {
        return this.userList;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RoomReward)) {
            return false;
        } else {
            RoomReward other = (RoomReward)o;
            // Lists are compared with their own equals, so order and element equality both matter.
            if (!Intrinsics.areEqual(this.rewardTitle, other.rewardTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userList, other.userList)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        String title = this.rewardTitle;
        int zero = 0;
        // The title hash is multiplied by 31, then the list hash is added, with null counting as
        // 0. For example, both fields null gives 0, and a title with a null list gives the title's
        // hash times 31.
        int result = (title == null ? 0 : title.hashCode()) * 31;
        List users = this.userList;
        result += users == null ? zero : users.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RoomReward(rewardTitle="+this.rewardTitle+", userList="+this.userList+")";
    }
}
