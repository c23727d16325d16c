/*
 * Holds one reward entry read through Gson. The JSON key isReceive fills a boxed Integer, which
 * isReceive and setIsReceive expose as a boolean. Three text fields back the TextLabelSource
 * getters, and equals, hashCode and toString cover all ten fields by value.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Reward implements TextLabelSource {

    private String userLevel;
    private String userReward;
    /**
     * This is an int, so it reads 0 when the JSON lacks it, while the boxed and String fields stay
     * null.
     */
    private int userRewardId;
    private String userRewardTime;
    /**
     * Kept boxed so an absent key stays null instead of 0; the getter treats null like any value
     * other than 1.
     */
    @SerializedName("isReceive")
    private Integer _isReceive;

    private Integer rewardNum;
    private Integer rewardType;
    private String gainRewardTintImgUrl;
    private String gainRewardTintStr;

    private String gainRewardTintTitle;


    @Override
    public String getTitle() {
        return gainRewardTintTitle;
    }

    @Override
    public String getSubtitle() {
        return gainRewardTintImgUrl;
    }

    public final String getUserLevel() {
        return userLevel;
    }

    public final String getUserReward() {
        return userReward;
    }

    public final int getUserRewardId() {
        return userRewardId;
    }

    public final String getUserRewardTime() {
        return userRewardTime;
    }

    /**
     * Only exactly 1 counts as received: null, 0 and 2 all give false.
     */
    public final boolean isReceive() {
        return _isReceive != null && 1 == _isReceive;
    }

    /**
     * Stores 1 or 0 and never null. The field takes part in equals and hashCode, so changing it on
     * an object already used as a hash set entry or map key breaks that lookup.
     */
    public final void setIsReceive(final boolean value) {
        _isReceive = value ? 1 : 0;
    }

    @Override
    public String getHint() {
        return gainRewardTintStr;
    }


    /**
     * Intrinsics.areEqual compares null-safely, giving true when both are null and otherwise using
     * equals, so two boxed Integers with the same value match; the int id is compared directly.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Reward)) return false;
        Reward reward = (Reward) other;
        if (!Intrinsics.areEqual(this.userLevel, reward.userLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userReward, reward.userReward)) {
            return false;
        }
        if (this.userRewardId != reward.userRewardId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userRewardTime, reward.userRewardTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this._isReceive, reward._isReceive)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewardNum, reward.rewardNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewardType, reward.rewardType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gainRewardTintImgUrl, reward.gainRewardTintImgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gainRewardTintStr, reward.gainRewardTintStr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gainRewardTintTitle, reward.gainRewardTintTitle)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same ten fields as equals, with multiplier 31 and 0 for null, so equal objects
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = (userLevel == null ? 0 : userLevel.hashCode());
        result = result * 31 + (userReward == null ? 0 : userReward.hashCode());
        result = result * 31 + userRewardId;
        result = result * 31 + (userRewardTime == null ? 0 : userRewardTime.hashCode());
        result = result * 31 + (_isReceive == null ? 0 : _isReceive.hashCode());
        result = result * 31 + (rewardNum == null ? 0 : rewardNum.hashCode());
        result = result * 31 + (rewardType == null ? 0 : rewardType.hashCode());
        result = result * 31 + (gainRewardTintImgUrl == null ? 0 : gainRewardTintImgUrl.hashCode());
        result = result * 31 + (gainRewardTintStr == null ? 0 : gainRewardTintStr.hashCode());
        result = result * 31 + (gainRewardTintTitle == null ? 0 : gainRewardTintTitle.hashCode());
        return result;
    }

    /**
     * Prints _isReceive raw, so a missing flag shows as null rather than false.
     */
    @Override
    public String toString() {
        return "Reward(userLevel=" + userLevel + ", userReward=" + userReward + ", userRewardId=" + userRewardId + ", userRewardTime=" + userRewardTime + ", _isReceive=" + _isReceive + ", rewardNum=" + rewardNum + ", rewardType=" + rewardType + ", gainRewardTintImgUrl=" + gainRewardTintImgUrl + ", gainRewardTintStr=" + gainRewardTintStr + ", gainRewardTintTitle=" + gainRewardTintTitle + ')';
    }

}
