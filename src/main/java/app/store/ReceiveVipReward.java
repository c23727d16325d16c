/*
 * Holds the response to claiming a VIP reward: an optional reward id on top of BaseResponse2, with
 * equality and hashing based on that id alone.
 */
package app.store;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiveVipReward extends BaseResponse2 {
  private Integer rewardId;

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof ReceiveVipReward))
      return false; 
    // A null id equals only another null id, and BaseResponse2 state is ignored.
    return !!Intrinsics.areEqual(this.rewardId, ((ReceiveVipReward)other).rewardId);
  }

  @Override
  public int hashCode() {
    Integer integer = this.rewardId;
    return (integer != null) ? integer.hashCode() : 0;
  }

  @Override
  public String toString() {
    return new StringBuilder("ReceiveVipReward(rewardId=").append(this.rewardId).append(')').toString();
  }
}
