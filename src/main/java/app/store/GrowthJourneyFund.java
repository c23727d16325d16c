/*
 * Carries a growth fund offer: display images and button assets, a title and message, a store
 * product ID and price, an on/off status and the list of reward tiers. The reward list is read
 * from the JSON key "rewardList" through Gson's @SerializedName mapping. setGrowthFundStatus is
 * the only mutator, and it shares the integer status with isGrowthFundStatusOn, so a boolean
 * written through one is read back the same way through the other. equals, hashCode and toString
 * cover all twelve fields declared here but no BaseResponse2 state.
 */
package app.store;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class GrowthJourneyFund extends BaseResponse2 {
  private String topImgUrl;

  private String imgTitle;

  private String imgFont;

  private String openButton;

  private String closeButtonWhite;

  private String closeButtonYellow;

  /**
   * Nullable Integer status: 1 means on, and any other value or null means off.
   */
  private Integer growthFundStatus;

  public final String getCloseButtonWhite() {
    return this.closeButtonWhite;
  }

  public final String getCloseButtonYellow() {
    return this.closeButtonYellow;
  }

  /**
   * The null check runs before the comparison, so a missing status reads as off instead of failing
   * on unboxing.
   */
  public final boolean isGrowthFundStatusOn() {
    Integer integer = this.growthFundStatus;
    return (integer != null && integer == 1);
  }

  private String title;

  private String msg;

  private String productID;

  private Integer price;

  /**
   * Gson fills this from the "rewardList" key; callers should read it through getRewardList, which
   * never returns null.
   */
  @SerializedName("rewardList")
  private List<GrowthJourneyReward> _rewardList;

  public final String getImgFont() {
    return this.imgFont;
  }

  public final String getImgTitle() {
    return this.imgTitle;
  }

  public final String getMsg() {
    return this.msg;
  }

  public final String getOpenButton() {
    return this.openButton;
  }

  public final Integer getPrice() {
    return this.price;
  }

  public final String getProductID() {
    return this.productID;
  }

  /**
   * Falls back to Kotlin's shared, read-only EmptyList when the list was absent, so callers can
   * iterate without a null check but must not add to the result.
   */
  public final List<GrowthJourneyReward> getRewardList() {
    List<GrowthJourneyReward> list;
    list = this._rewardList;
    if (list == null)
      list = EmptyList.INSTANCE;
    return list;
  }

  public final String getTopImgUrl() {
    return this.topImgUrl;
  }

  /**
   * Stores 1 for true and 0 for false, overwriting whatever status the response carried, so a
   * later isGrowthFundStatusOn returns the same boolean.
   */
  public final void setGrowthFundStatus(boolean enabled) {
    this.growthFundStatus = Integer.valueOf(enabled ? 1 : 0);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof GrowthJourneyFund))
      return false; 
    // Compares the raw _rewardList, so a null list and an empty list are not equal, even though
    // getRewardList returns an empty list for both.
    return !(!Intrinsics.areEqual(this.topImgUrl, ((GrowthJourneyFund)other).topImgUrl) || !Intrinsics.areEqual(this.imgTitle, ((GrowthJourneyFund)other).imgTitle) || !Intrinsics.areEqual(this.imgFont, ((GrowthJourneyFund)other).imgFont) || !Intrinsics.areEqual(this.openButton, ((GrowthJourneyFund)other).openButton) || !Intrinsics.areEqual(this.closeButtonWhite, ((GrowthJourneyFund)other).closeButtonWhite) || !Intrinsics.areEqual(this.closeButtonYellow, ((GrowthJourneyFund)other).closeButtonYellow) || !Intrinsics.areEqual(this.growthFundStatus, ((GrowthJourneyFund)other).growthFundStatus) || !Intrinsics.areEqual(this.title, ((GrowthJourneyFund)other).title) || !Intrinsics.areEqual(this.msg, ((GrowthJourneyFund)other).msg) || !Intrinsics.areEqual(this.productID, ((GrowthJourneyFund)other).productID) || !Intrinsics.areEqual(this.price, ((GrowthJourneyFund)other).price) || !Intrinsics.areEqual(this._rewardList, ((GrowthJourneyFund)other)._rewardList));
  }

  /**
   * Folds the twelve fields with multiplier 31 in the same order as equals, with each null
   * counting as 0; int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    String str = this.topImgUrl;
    int j = 0;
    int i;
    int k;
    int m;
    int n;
    int i1;
    int i2;
    int i3;
    int i4;
    int i5;
    int i6;
    int i7;
    if (str != null) {
      i = str.hashCode();
    } else {
      i = 0;
    } 
    str = this.imgTitle;
    if (str != null) {
      k = str.hashCode();
    } else {
      k = 0;
    } 
    str = this.imgFont;
    if (str != null) {
      m = str.hashCode();
    } else {
      m = 0;
    } 
    str = this.openButton;
    if (str != null) {
      n = str.hashCode();
    } else {
      n = 0;
    } 
    str = this.closeButtonWhite;
    if (str != null) {
      i1 = str.hashCode();
    } else {
      i1 = 0;
    } 
    str = this.closeButtonYellow;
    if (str != null) {
      i2 = str.hashCode();
    } else {
      i2 = 0;
    } 
    Integer integer = this.growthFundStatus;
    if (integer != null) {
      i3 = integer.hashCode();
    } else {
      i3 = 0;
    } 
    str = this.title;
    if (str != null) {
      i4 = str.hashCode();
    } else {
      i4 = 0;
    } 
    str = this.msg;
    if (str != null) {
      i5 = str.hashCode();
    } else {
      i5 = 0;
    } 
    str = this.productID;
    if (str != null) {
      i6 = str.hashCode();
    } else {
      i6 = 0;
    } 
    integer = this.price;
    if (integer != null) {
      i7 = integer.hashCode();
    } else {
      i7 = 0;
    } 
    List<GrowthJourneyReward> list = this._rewardList;
    if (list != null)
      j = list.hashCode(); 
    return ((((((((((i * 31 + k) * 31 + m) * 31 + n) * 31 + i1) * 31 + i2) * 31 + i3) * 31 + i4) * 31 + i5) * 31 + i6) * 31 + i7) * 31 + j;
  }

  /**
   * Prints the raw _rewardList, so an absent list shows as null rather than [].
   */
  @Override
  public String toString() {
    return new StringBuilder("GrowthJourneyFund(topImgUrl=").append(this.topImgUrl).append(", imgTitle=")
        .append(this.imgTitle).append(", imgFont=").append(this.imgFont).append(", openButton=")
        .append(this.openButton).append(", closeButtonWhite=").append(this.closeButtonWhite)
        .append(", closeButtonYellow=").append(this.closeButtonYellow).append(", growthFundStatus=")
        .append(this.growthFundStatus).append(", title=").append(this.title).append(", msg=").append(this.msg)
        .append(", productID=").append(this.productID).append(", price=").append(this.price)
        .append(", _rewardList=").append(this._rewardList).append(')').toString();
  }

}
