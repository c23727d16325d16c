/*
 * Value object for one reward line, filled by Gson from JSON. It has no setters or constructors,
 * so its fields get values only through deserialization. Equality, hash and string form cover all
 * four fields, including the in-level flag that has no getter.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class RewardDescription {
    private String imgUrl;
    /**
     * The JSON key is isInLevel while the Java field name differs, so this annotation is what maps
     * one to the other.
     */
    @com.google.gson.annotations.SerializedName("isInLevel")
    private Integer _isInLevel;
    private String level;
    private String reward;

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getLevel() {
        return this.level;
    }

    public final String getReward() {
        return this.reward;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RewardDescription)) {
            return false;
        }
        RewardDescription rewardDescription = (RewardDescription)object;
        // Fields are compared null-safely, so two instances with nulls in the same places are
        // equal.
        if (!Intrinsics.areEqual(this.imgUrl, rewardDescription.imgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this._isInLevel, rewardDescription._isInLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.level, rewardDescription.level)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reward, rewardDescription.reward)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, with a null field hashing as 0. For example,
        // with only reward set to "a" (hash 97), every earlier step stays 0 and the result is 97.
        int result = this.imgUrl == null ? 0 : this.imgUrl.hashCode();
        result *= 31;
        int inLevelHash;
        if (this._isInLevel == null) {
            inLevelHash = 0;
        } else {
            inLevelHash = this._isInLevel.hashCode();
        }
        result = (result + inLevelHash) * 31;
        int levelHash = this.level == null ? 0 : this.level.hashCode();
        result = (result + levelHash) * 31;
        // A null reward adds nothing, matching the 0 used for the other null fields.
        if (this.reward == null) return result;
        return result + this.reward.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("RewardDescription(imgUrl=");
        stringBuilder.append(this.imgUrl);
        stringBuilder.append(", _isInLevel=");
        stringBuilder.append(this._isInLevel);
        stringBuilder.append(", level=");
        stringBuilder.append(this.level);
        stringBuilder.append(", reward=");
        stringBuilder.append(this.reward);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
