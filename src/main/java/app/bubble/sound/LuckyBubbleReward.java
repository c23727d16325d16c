/*
 * Reward model for a lucky bubble whose fields are all final and fixed by the no-arg constructor
 * unless written by reflection. As a LuckyBubbleItem it exposes rewardTip as the tint message and
 * luckyPaoPaoName as the key. equals, hashCode and toString each cover all eight fields.
 */
package app.bubble.sound;

import app.chorus.BaseResponse2;
import kotlin.jvm.internal.Intrinsics;

public final class LuckyBubbleReward extends BaseResponse2 implements LuckyBubbleItem {
  private final int rewardType;
  private final String specialMultiple;
  private final String reward;
  private final String rewardImg;
  private final String rewardTip;
  private final String specialMultipleTip;
  private final String rewardState;

  private final String luckyPaoPaoName;

  /**
   * Defaults are rewardType 1, empty strings, and a null luckyPaoPaoName, so getKey returns null
   * for an instance left at these values.
   */
  public LuckyBubbleReward() {
    this.rewardType = 1;
    this.specialMultiple = "";
    this.reward = "";
    this.rewardImg = "";
    this.rewardTip = "";
    this.specialMultipleTip = "";
    this.rewardState = "";

    this.luckyPaoPaoName = null;
  }

  /**
   * Compares all eight fields in order: rewardType by value, the strings by equals, with null
   * matching null.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof LuckyBubbleReward)) return false;
    LuckyBubbleReward luckyBubbleReward = (LuckyBubbleReward) other;
    if (this.rewardType != luckyBubbleReward.rewardType) return false;
    if (!Intrinsics.areEqual(this.specialMultiple, luckyBubbleReward.specialMultiple)) return false;
    if (!Intrinsics.areEqual(this.reward, luckyBubbleReward.reward)) return false;
    if (!Intrinsics.areEqual(this.rewardImg, luckyBubbleReward.rewardImg)) return false;
    if (!Intrinsics.areEqual(this.rewardTip, luckyBubbleReward.rewardTip)) return false;
    if (!Intrinsics.areEqual(this.specialMultipleTip, luckyBubbleReward.specialMultipleTip)) return false;
    if (!Intrinsics.areEqual(this.rewardState, luckyBubbleReward.rewardState)) return false;
    return Intrinsics.areEqual(this.luckyPaoPaoName, luckyBubbleReward.luckyPaoPaoName);
  }

  /**
   * For the constructor defaults, every "" hashes to 0 and the null name adds 0, so the result is
   * 1 × 31^7 = 27512614111, which overflows int to 1742810335.
   */
  @Override
  public int hashCode() {
    int _hash = this.rewardType;
    _hash = _hash * 31 + (this.specialMultiple != null ? this.specialMultiple.hashCode() : 0);
    _hash = _hash * 31 + (this.reward != null ? this.reward.hashCode() : 0);
    _hash = _hash * 31 + (this.rewardImg != null ? this.rewardImg.hashCode() : 0);
    _hash = _hash * 31 + (this.rewardTip != null ? this.rewardTip.hashCode() : 0);
    _hash = _hash * 31 + (this.specialMultipleTip != null ? this.specialMultipleTip.hashCode() : 0);
    _hash = _hash * 31 + (this.rewardState != null ? this.rewardState.hashCode() : 0);
    _hash = _hash * 31 + (this.luckyPaoPaoName != null ? this.luckyPaoPaoName.hashCode() : 0);
    return _hash;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("LuckyBubbleReward(rewardType=").append(this.rewardType);
    stringBuilder.append(", specialMultiple=").append(this.specialMultiple);
    stringBuilder.append(", reward=").append(this.reward);
    stringBuilder.append(", rewardImg=").append(this.rewardImg);
    stringBuilder.append(", rewardTip=").append(this.rewardTip);
    stringBuilder.append(", specialMultipleTip=").append(this.specialMultipleTip);
    stringBuilder.append(", rewardState=").append(this.rewardState);
    stringBuilder.append(", luckyPaoPaoName=").append(this.luckyPaoPaoName);
    stringBuilder.append(')');
    return stringBuilder.toString();
  }

  /**
   * The interface's tint message is this reward's rewardTip.
   */
  @Override
  public String getTintMsg() {
    return rewardTip;
  }

  @Override
  public String getKey() {
    return luckyPaoPaoName;
  }
}
