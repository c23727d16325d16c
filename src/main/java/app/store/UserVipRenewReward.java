/*
 * Response for the VIP renew reward page, returned by GrowthFundPresenter.loadTopics. It carries
 * images and text for the top, middle and not-renewed sections, plus a picture list and a prize
 * list. The two list getters never return null, but equals, hashCode and toString work on the raw
 * fields.
 */
package app.store;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;


import app.chorus.BaseResponse2;

import kotlin.collections.EmptyList;

import java.util.List;

public final class UserVipRenewReward extends BaseResponse2 {
    /**
     * 顶部图url
     */
    private String topImgUrl;
    /**
     * 最顶部文字
     */
    private String imgWord;
    /**
     * 中间标题
     */
    private String middleTitle;
    /**
     * 未续费图url
     */
    private String noRenewImgUrl;
    /**
     * 未续费文字
     */
    private String noRenewWord;
    /**
     * 中间图列表
     */
    private List<RewardDescription> imgList;
    /**
     * 奖品列表
     */
    @com.google.gson.annotations.SerializedName("rewardList")
    private List<Reward> _rewardList;

    public final String getImgWord() {
        return imgWord;
    }

    public final String getMiddleTitle() {
        return middleTitle;
    }

    public final String getNoRenewImgUrl() {
        return noRenewImgUrl;
    }

    public final String getNoRenewWord() {
        return noRenewWord;
    }

    /**
     * A null imgList is returned as Kotlin's shared EmptyList, so callers can iterate without a
     * null check.
     */
    public final List<RewardDescription> getImgList() {
        List<RewardDescription> list = imgList;
        return list == null ? (List) EmptyList.INSTANCE : list;
    }

    /**
     * The same null-to-empty rule applies to the prize list, which is read from the JSON key
     * rewardList.
     */
    public final List<Reward> getRewardList() {
        List<Reward> list = _rewardList;
        return list == null ? (List) EmptyList.INSTANCE : list;
    }

    public final String getTopImgUrl() {
        return topImgUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserVipRenewReward)) {
            return false;
        }
        UserVipRenewReward other = (UserVipRenewReward) obj;
        // Compares the raw list fields. An instance whose list is null therefore differs from one
        // holding an empty list, even though both getters return equal empty lists.
        return Intrinsics.areEqual(this.topImgUrl, other.topImgUrl) && Intrinsics.areEqual(this.imgWord, other.imgWord) && Intrinsics.areEqual(this.middleTitle, other.middleTitle) && Intrinsics.areEqual(this.noRenewImgUrl, other.noRenewImgUrl) && Intrinsics.areEqual(this.noRenewWord, other.noRenewWord) && Intrinsics.areEqual(this.imgList, other.imgList) && Intrinsics.areEqual(this._rewardList, other._rewardList);
    }

    @Override
    public int hashCode() {
        String str = this.topImgUrl;
        int i = 0;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.imgWord;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.middleTitle;
        int hashCode3 = str3 == null ? 0 : str3.hashCode();
        String str4 = this.noRenewImgUrl;
        int hashCode4 = str4 == null ? 0 : str4.hashCode();
        String str5 = this.noRenewWord;
        int hashCode5 = str5 == null ? 0 : str5.hashCode();
        List<RewardDescription> list = this.imgList;
        int hashCode6 = list == null ? 0 : list.hashCode();
        List<Reward> list2 = this._rewardList;
        if (list2 != null) {
            i = list2.hashCode();
        }
        // Folds the seven field hashes with multiplier 31 in declaration order, and nulls add 0.
        // For example, an imgWord hash of 3 with every other field null gives 3*31^5 = 85887453.
        return (((((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 31) + hashCode6) * 31) + i;
    }

    @Override
    public String toString() {
        // Prints the raw _rewardList field, so a missing list shows as null rather than as empty.
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("UserVipRenewReward(topImgUrl=").append(topImgUrl)
                .append(", imgWord=").append(imgWord).append(", middleTitle=").append(middleTitle)
                .append(", noRenewImgUrl=").append(noRenewImgUrl).append(", noRenewWord=").append(noRenewWord)
                .append(", imgList=").append(imgList).append(", _rewardList="), _rewardList, ')');
    }
}
