/*
 * Gson response that carries the recommendation screen's header data (nick name, head image, top
 * and middle titles) and its list of RecommendUser entries.
 * RecommendUserRepository.fetchUserDetail returns it as an Observable. The no-arg constructor's
 * defaults leave strings and list empty when keys are absent. equals, hashCode and toString cover
 * these five fields only.
 */
package app.signin;

import util.ObjectPrinter;

import app.chorus.BaseResponse2;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.EmptyList;

import java.util.List;

public final class RecommendUserList extends BaseResponse2 {
    @SerializedName("nickName")
    private final String nickName;
    @SerializedName("userHead")
    private final String userHead;
    @SerializedName("topTitle")
    private final String topTitle;
    @SerializedName("middleTitle")
    private final String middleTitle;
    @SerializedName("userList")
    private final List<RecommendUser> userList;

    public RecommendUserList() {
        super();
        // Kotlin's read-only EmptyList singleton. Adding to this default throws
        // UnsupportedOperationException, and it equals any other empty list.
        List<RecommendUser> emptyList = EmptyList.INSTANCE;
        this.nickName = "";
        this.userHead = "";
        this.topTitle = "";
        this.middleTitle = "";
        this.userList = emptyList;
    }

    public final String getMiddleTitle() {
        return this.middleTitle;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getTopTitle() {
        return this.topTitle;
    }

    public final String getUserHead() {
        return this.userHead;
    }

    /**
     * Returns the stored list itself, not a copy; it may be the shared EmptyList default.
     */
    public final List<RecommendUser> getUserList() {
        return this.userList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecommendUserList)) {
            return false;
        }
        RecommendUserList recommendUserList = (RecommendUserList) obj;
        if (!Intrinsics.areEqual(this.nickName, recommendUserList.nickName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userHead, recommendUserList.userHead)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topTitle, recommendUserList.topTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.middleTitle, recommendUserList.middleTitle)) {
            return false;
        }
        // List equality compares the elements in order with RecommendUser.equals, which ignores
        // each element's checked flag.
        return Intrinsics.areEqual(this.userList, recommendUserList.userList);
    }

    @Override
    public int hashCode() {
        // Starts from the nick name's hash times 31 and ends by adding the list's element-based
        // hash. Like equals, it is unaffected by the checked flags.
        int result = this.nickName.hashCode() * 31;
        result = d3.HashCodeStep.add(this.userHead, result, 31);
        result = d3.HashCodeStep.add(this.topTitle, result, 31);
        result = d3.HashCodeStep.add(this.middleTitle, result, 31);
        return this.userList.hashCode() + result;
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("RecommendUserList(nickName=").append(this.nickName)
                .append(", userHead=").append(this.userHead).append(", topTitle=").append(this.topTitle)
                .append(", middleTitle=").append(this.middleTitle).append(", userList="), this.userList, ')');
    }
}
