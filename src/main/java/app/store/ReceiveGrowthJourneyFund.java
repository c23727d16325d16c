/*
 * Holds the response to claiming a growth journey fund reward: an optional reward id and three
 * prompt texts. The texts reach callers two ways. One is the TextLabelSource getters; the other is
 * getTitleForDisplay and getStrForDisplay, which return the same title and text fields as getTitle
 * and getHint. equals and hashCode cover rewardId and the three texts.
 */
package app.store;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiveGrowthJourneyFund extends BaseResponse2 implements TextLabelSource {
  private Integer rewardId;

  private String gainRewardTintTitle;

  private String gainRewardTintStr;

  private String gainRewardTintImgUrl;

  @Override
  public String getTitle() {
    return this.gainRewardTintTitle;
  }

  @Override
  public String getSubtitle() {
    return this.gainRewardTintImgUrl;
  }

  /**
   * Returns the same field as getHint; if one is changed to read another field without the other,
   * the two display paths will disagree.
   */
  public final String getStrForDisplay() {
    return this.gainRewardTintStr;
  }

  /**
   * Returns the same field as getTitle, so both always give the same value.
   */
  public final String getTitleForDisplay() {
    return this.gainRewardTintTitle;
  }

  @Override
  public String getHint() {
    return this.gainRewardTintStr;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof ReceiveGrowthJourneyFund))
      return false; 
    return !(!Intrinsics.areEqual(this.rewardId, ((ReceiveGrowthJourneyFund)other).rewardId) || !Intrinsics.areEqual(this.gainRewardTintTitle, ((ReceiveGrowthJourneyFund)other).gainRewardTintTitle) || !Intrinsics.areEqual(this.gainRewardTintStr, ((ReceiveGrowthJourneyFund)other).gainRewardTintStr) || !Intrinsics.areEqual(this.gainRewardTintImgUrl, ((ReceiveGrowthJourneyFund)other).gainRewardTintImgUrl));
  }

  @Override
  public int hashCode() {
    Integer integer = this.rewardId;
    int j = 0;
    int i;
    int k;
    int m;
    if (integer != null) {
      i = integer.hashCode();
    } else {
      i = 0;
    } 
    String str = this.gainRewardTintTitle;
    if (str != null) {
      k = str.hashCode();
    } else {
      k = 0;
    } 
    str = this.gainRewardTintStr;
    if (str != null) {
      m = str.hashCode();
    } else {
      m = 0;
    } 
    str = this.gainRewardTintImgUrl;
    if (str != null)
      j = str.hashCode(); 
    // rewardId leads the fold, so it is multiplied by the highest power of 31; each null part
    // counts as 0.
    return (((i * 31 + k) * 31 + m) * 31 + j);
  }

  @Override
  public String toString() {
    return new StringBuilder("ReceiveGrowthJourneyFund(rewardId=").append(this.rewardId)
        .append(", gainRewardTintTitle=").append(this.gainRewardTintTitle).append(", gainRewardTintStr=")
        .append(this.gainRewardTintStr).append(", gainRewardTintImgUrl=").append(this.gainRewardTintImgUrl)
        .append(')').toString();
  }

}
