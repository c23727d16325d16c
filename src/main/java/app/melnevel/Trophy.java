/*
 * Holds one trophy entry read from JSON by Gson, with value equality over all eight fields.
 * equals, hashCode and toString walk the fields in the same order, and any field may be null,
 * including the Integer status, trophyInfo and isLastTrophy.
 */
package app.melnevel;

import util.ObjectPrinter;


import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class Trophy implements Serializable {
    @SerializedName("imgPath")
    private String imgPath;
    /**
     * Being Integer, an absent JSON key leaves this null rather than 0, and equals treats null as
     * different from 0.
     */
    @SerializedName("isLastTrophy")
    private Integer isLastTrophy;
    @SerializedName("name")
    private String name;
    @SerializedName("reward")
    private String reward;
    @SerializedName("rewardType")
    private String rewardType;
    @SerializedName("status")
    private Integer status;
    @SerializedName("tip")
    private String tip;
    @SerializedName("trophyInfo")
    private Integer trophyInfo;

    public final String getImgPath() {
        return this.imgPath;
    }

    public final String getReward() {
        return this.reward;
    }

    public final String getRewardType() {
        return this.rewardType;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getTip() {
        return this.tip;
    }

    public final Integer getTrophyInfo() {
        return this.trophyInfo;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Fields are compared with Intrinsics.areEqual, which treats two nulls as equal, so two
     * entries missing the same fields still match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Trophy)) {
            return false;
        }
        Trophy trophy = (Trophy) other;
        if (!Intrinsics.areEqual(this.name, trophy.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tip, trophy.tip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reward, trophy.reward)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewardType, trophy.rewardType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgPath, trophy.imgPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, trophy.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trophyInfo, trophy.trophyInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isLastTrophy, trophy.isLastTrophy)) {
            return false;
        }
        return true;
    }

    /**
     * Each field, in equals order, is added and the sum then multiplied by 31, with null counting
     * as 0; example: only status = 2 gives (2*31+0)*31+0 = 1922. Overflow wraps silently.
     */
    @Override
    public int hashCode() {
        String name = this.name;
        int i = 0;
        int hashCode = (((((((((((((name == null ? 0 : name.hashCode()) * 31) + (this.tip == null ? 0 : this.tip.hashCode())) * 31) + (this.reward == null ? 0 : this.reward.hashCode())) * 31) + (this.rewardType == null ? 0 : this.rewardType.hashCode())) * 31) + (this.imgPath == null ? 0 : this.imgPath.hashCode())) * 31) + (this.status == null ? 0 : this.status.hashCode())) * 31) + (this.trophyInfo == null ? 0 : this.trophyInfo.hashCode())) * 31;
        if (this.isLastTrophy != null) {
            i = this.isLastTrophy.hashCode();
        }
        return hashCode + i;
    }

    /**
     * Output looks like Trophy(name=a, tip=null, ...); the builder prefix, the last field and the
     * closing parenthesis are passed to ObjectPrinter.finish together.
     */
    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("Trophy(name=").append(this.name).append(", tip=").append(this.tip).append(", reward=").append(this.reward).append(", rewardType=").append(this.rewardType).append(", imgPath=").append(this.imgPath).append(", status=").append(this.status).append(", trophyInfo=").append(this.trophyInfo).append(", isLastTrophy="), this.isLastTrophy, ')');
    }
}
