/*
 * Describes one reward tier of a growth journey: an image, a level label, reward text, a type, an
 * id and two numeric amounts. rewardType is the only field with a setter. reward and rewardNum
 * have no getters and take part only in equals, hashCode and toString.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class GrowthJourneyReward {
  private String imgUrl;

  private String level;

  private String rewardInfo;

  /**
   * Nullable, unlike rewardId: setRewardType accepts null, and equals then matches it only to
   * another null type.
   */
  private Integer rewardType;

  /**
   * Primitive int, so an absent value is 0, and equals compares it with != rather than areEqual.
   */
  private int rewardId;

  private Integer reward;

  private Integer rewardNum;

  public final String getImgUrl() {
    return this.imgUrl;
  }

  public final String getLevel() {
    return this.level;
  }

  public final int getRewardId() {
    return this.rewardId;
  }

  public final String getRewardInfo() {
    return this.rewardInfo;
  }

  public final Integer getRewardType() {
    return this.rewardType;
  }

  public final void setRewardType(Integer rewardType) {
    this.rewardType = rewardType;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof GrowthJourneyReward))
      return false; 
    return !(!Intrinsics.areEqual(this.imgUrl, ((GrowthJourneyReward)other).imgUrl) || !Intrinsics.areEqual(this.level, ((GrowthJourneyReward)other).level) || !Intrinsics.areEqual(this.rewardInfo, ((GrowthJourneyReward)other).rewardInfo) || !Intrinsics.areEqual(this.rewardType, ((GrowthJourneyReward)other).rewardType) || this.rewardId != ((GrowthJourneyReward)other).rewardId || !Intrinsics.areEqual(this.reward, ((GrowthJourneyReward)other).reward) || !Intrinsics.areEqual(this.rewardNum, ((GrowthJourneyReward)other).rewardNum));
  }

  @Override
  public int hashCode() {
    String str = this.imgUrl;
    int j = 0;
    int i;
    int k;
    int m;
    int n;
    int i1;
    if (str != null) {
      i = str.hashCode();
    } else {
      i = 0;
    } 
    str = this.level;
    if (str != null) {
      k = str.hashCode();
    } else {
      k = 0;
    } 
    str = this.rewardInfo;
    if (str != null) {
      m = str.hashCode();
    } else {
      m = 0;
    } 
    Integer integer = this.rewardType;
    if (integer != null) {
      n = integer.hashCode();
    } else {
      n = 0;
    } 
    // rewardId is folded in directly as an int after the four preceding fields, in the same order
    // as equals. For example, with those four null and rewardId 7, the partial value is 7.
    int partial = (((i * 31 + k) * 31 + m) * 31 + n) * 31 + this.rewardId;
    integer = this.reward;
    if (integer != null) {
      i1 = integer.hashCode();
    } else {
      i1 = 0;
    } 
    integer = this.rewardNum;
    if (integer != null)
      j = integer.hashCode(); 
    return (partial * 31 + i1) * 31 + j;
  }

  @Override
  public String toString() {
    return new StringBuilder("GrowthJourneyReward(imgUrl=").append(this.imgUrl).append(", level=")
        .append(this.level).append(", rewardInfo=").append(this.rewardInfo).append(", rewardType=")
        .append(this.rewardType).append(", rewardId=").append(this.rewardId).append(", reward=")
        .append(this.reward).append(", rewardNum=").append(this.rewardNum).append(')').toString();
  }

}
