/*
 * Reward record for one user that Gson fills from the short JSON keys a1 through a6, all kept as
 * text. There is no setter or explicit constructor, so each field stays null until deserialization
 * sets it. Equality and hashing are null-safe and cover all six fields, in the order userId,
 * nickName, iconUrl, rewardCount, rewardType, charmLevel.
 */
package app.live.room;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RoomRewardUser {
    /**
     * Key a6 maps to charmLevel, which is declared first although it comes last in equals,
     * hashCode and toString.
     */
    @SerializedName("a6")
    private String charmLevel;
    @SerializedName("a3")
    private String iconUrl;
    @SerializedName("a2")
    private String nickName;
    /**
     * Count and type are strings as received; callers must parse them if they need numbers.
     */
    @SerializedName("a4")
    private String rewardCount;
    @SerializedName("a5")
    private String rewardType;
    @SerializedName("a1")
    private String userId;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomRewardUser)) {
            return false;
        }
        RoomRewardUser roomRewardUser = (RoomRewardUser) obj;
        if (!Intrinsics.areEqual(this.userId, roomRewardUser.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickName, roomRewardUser.nickName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconUrl, roomRewardUser.iconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewardCount, roomRewardUser.rewardCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewardType, roomRewardUser.rewardType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.charmLevel, roomRewardUser.charmLevel)) {
            return false;
        }
        return true;
    }

    public final String getCharmLevel() {
        return this.charmLevel;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getRewardCount() {
        return this.rewardCount;
    }

    public final String getRewardType() {
        return this.rewardType;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Standard 31-multiplier combination in the order userId, nickName, iconUrl, rewardCount,
     * rewardType, charmLevel, with a null field contributing 0.
     */
    public int hashCode() {
        int fieldHash;
        String userId = this.userId;
        int charmHash = 0;
        if (userId == null) {
            fieldHash = 0;
        } else {
            fieldHash = userId.hashCode();
        }
        // Each later multiplication by 31 scales the earlier fields, so a record with only userId
        // set, of hash u, hashes to u*28629151 (u times 31 to the fifth, wrapped to int), and
        // all-null fields give 0.
        int withUserId = fieldHash * 31;
        String nickName = this.nickName;
        if (nickName == null) {
            fieldHash = 0;
        } else {
            fieldHash = nickName.hashCode();
        }
        int withNickName = (withUserId + fieldHash) * 31;
        String iconUrl = this.iconUrl;
        if (iconUrl == null) {
            fieldHash = 0;
        } else {
            fieldHash = iconUrl.hashCode();
        }
        int withIconUrl = (withNickName + fieldHash) * 31;
        String rewardCount = this.rewardCount;
        if (rewardCount == null) {
            fieldHash = 0;
        } else {
            fieldHash = rewardCount.hashCode();
        }
        int withRewardCount = (withIconUrl + fieldHash) * 31;
        String rewardType = this.rewardType;
        if (rewardType == null) {
            fieldHash = 0;
        } else {
            fieldHash = rewardType.hashCode();
        }
        int withRewardType = (withRewardCount + fieldHash) * 31;
        // charmHash keeps its initial 0 when charmLevel is null and is added without a further
        // multiply, as the last field.
        String charmLevel = this.charmLevel;
        if (charmLevel != null) {
            charmHash = charmLevel.hashCode();
        }
        return withRewardType + charmHash;
    }

    public String toString() {
        // Null fields print as the text null.
        return "RoomRewardUser(userId=" + ((Object) this.userId) + ", nickName=" + ((Object) this.nickName) + ", iconUrl=" + ((Object) this.iconUrl) + ", rewardCount=" + ((Object) this.rewardCount) + ", rewardType=" + ((Object) this.rewardType) + ", charmLevel=" + this.charmLevel + ')';
    }
}
