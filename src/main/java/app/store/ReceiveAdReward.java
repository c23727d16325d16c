/*
 * Holds the result of claiming an ad reward: three prompt texts served through TextLabelSource,
 * plus the reward type and count as ints. getTitle, getHint and getSubtitle return the title, text
 * and image URL fields in turn. Value equality covers all five fields declared here and ignores
 * BaseResponse2 state.
 */
package app.store;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiveAdReward extends BaseResponse2 implements TextLabelSource {
  private String gainRewardTintTitle;

  private String gainRewardTintStr;

  private String gainRewardTintImgUrl;

  /**
   * Primitive ints, so a missing value is 0 rather than null, and equals compares these two with
   * !=.
   */
  private int rewardType;

  private int rewardNum;

  @Override
  public String getTitle() {
    return this.gainRewardTintTitle;
  }

  /**
   * The subtitle comes from the image URL field, not from the text field.
   */
  @Override
  public String getSubtitle() {
    return this.gainRewardTintImgUrl;
  }

  public final int getRewardNum() {
    return this.rewardNum;
  }

  public final int getRewardType() {
    return this.rewardType;
  }

  @Override
  public String getHint() {
    return this.gainRewardTintStr;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof ReceiveAdReward))
      return false; 
    return !(!Intrinsics.areEqual(this.gainRewardTintTitle, ((ReceiveAdReward)other).gainRewardTintTitle) || !Intrinsics.areEqual(this.gainRewardTintStr, ((ReceiveAdReward)other).gainRewardTintStr) || !Intrinsics.areEqual(this.gainRewardTintImgUrl, ((ReceiveAdReward)other).gainRewardTintImgUrl) || this.rewardType != ((ReceiveAdReward)other).rewardType || this.rewardNum != ((ReceiveAdReward)other).rewardNum);
  }

  @Override
  public int hashCode() {
    String str = this.gainRewardTintTitle;
    int j = 0;
    int i;
    int k;
    if (str != null) {
      i = str.hashCode();
    } else {
      i = 0;
    } 
    str = this.gainRewardTintStr;
    if (str != null) {
      k = str.hashCode();
    } else {
      k = 0;
    } 
    str = this.gainRewardTintImgUrl;
    if (str != null)
      j = str.hashCode(); 
    // The two ints are folded in last with no null handling. For example, three null strings with
    // rewardType 2 and rewardNum 5 give 2*31+5 = 67.
    return (((i * 31 + k) * 31 + j) * 31 + this.rewardType) * 31 + this.rewardNum;
  }

  @Override
  public String toString() {
    return new StringBuilder("ReceiveAdReward(gainRewardTintTitle=").append(this.gainRewardTintTitle)
        .append(", gainRewardTintStr=").append(this.gainRewardTintStr).append(", gainRewardTintImgUrl=")
        .append(this.gainRewardTintImgUrl).append(", rewardType=").append(this.rewardType)
        .append(", rewardNum=").append(this.rewardNum).append(')').toString();
  }

}
