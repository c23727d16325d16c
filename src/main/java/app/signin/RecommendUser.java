/*
 * Gson model for one recommended user on the sign-in screen, plus a local checked flag used for
 * selection in the list. The no-arg constructor fills defaults, and Gson reflection then sets the
 * fields present in the JSON by their serialized names, final fields included. equals, hashCode
 * and toString use only the six JSON fields, so toggling checked changes neither equality nor
 * hash.
 */
package app.signin;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RecommendUser {
    @SerializedName("recommendUserId")
    private final String recommendUserId;
    @SerializedName("recommendNickName")
    private final String recommendNickName;
    @SerializedName("recommendHeadUrl")
    private final String recommendHeadUrl;
    @SerializedName("recommendSex")
    private final int recommendSex;
    @SerializedName("isVip")
    private final int isVip;
    @SerializedName("recommendIntro")
    private final String recommendIntro;

    /**
     * The field initializer runs in the no-arg constructor, so each user starts selected until it
     * is clicked.
     */
    @Expose(deserialize = false, serialize = false)
    public boolean checked = true;

    /**
     * The defaults keep the strings non-null when a JSON key is absent. hashCode depends on this
     * because it calls hashCode on the id and intro without null checks.
     */
    public RecommendUser() {
        this.recommendUserId = "";
        this.recommendNickName = "";
        this.recommendHeadUrl = "";
        this.recommendSex = 0;
        this.isVip = 0;
        this.recommendIntro = "";
    }

    public final String getRecommendHeadUrl() {
        return this.recommendHeadUrl;
    }

    public final String getRecommendIntro() {
        return this.recommendIntro;
    }

    public final String getRecommendNickName() {
        return this.recommendNickName;
    }

    public final int getRecommendSex() {
        return this.recommendSex;
    }

    public final String getRecommendUserId() {
        return this.recommendUserId;
    }

    /**
     * Returns the raw code; RecommendUserAdapter shows the VIP badge only when it is exactly 1.
     */
    public final int getVip() {
        return this.isVip;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecommendUser)) {
            return false;
        }
        RecommendUser recommendUser = (RecommendUser) obj;
        if (!Intrinsics.areEqual(this.recommendUserId, recommendUser.recommendUserId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recommendNickName, recommendUser.recommendNickName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recommendHeadUrl, recommendUser.recommendHeadUrl)) {
            return false;
        }
        if (this.recommendSex != recommendUser.recommendSex) {
            return false;
        }
        if (this.isVip != recommendUser.isVip) {
            return false;
        }
        return Intrinsics.areEqual(this.recommendIntro, recommendUser.recommendIntro);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. The two int fields are added
        // as their own values, so recommendSex 1 and isVip 0 contribute ((... + 1) * 31 + 0) * 31
        // before the intro hash is added.
        int result = this.recommendUserId.hashCode() * 31;
        result = d3.HashCodeStep.add(this.recommendNickName, result, 31);
        result = ((d3.HashCodeStep.add(this.recommendHeadUrl, result, 31) + this.recommendSex) * 31 + this.isVip) * 31;
        return this.recommendIntro.hashCode() + result;
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("RecommendUser(recommendUserId=").append(this.recommendUserId)
                .append(", recommendNickName=").append(this.recommendNickName).append(", recommendHeadUrl=")
                .append(this.recommendHeadUrl).append(", recommendSex=").append(this.recommendSex)
                .append(", isVip=").append(this.isVip).append(", recommendIntro="), this.recommendIntro, ')');
    }
}
