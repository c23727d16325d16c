/*
 * Wraps a nullable flag from the key "isInBlackList" and reports it as true only for a successful
 * response whose flag is exactly 1.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class BlackListJudgeResult extends TipResponse {
  @SerializedName("isInBlackList")
  private Integer _isInBlackList = null;

  public final boolean isInBlackList() {
    // A failed response reads as false even when the flag is 1, and a missing flag also reads as
    // false.
    return this.isSuccess() && (this._isInBlackList != null && 1 == this._isInBlackList);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // equals and hashCode look only at the flag, so two results with different codes, messages or
    // tips still compare equal.
    if (!(other instanceof BlackListJudgeResult)) return false;

    BlackListJudgeResult that = (BlackListJudgeResult) other;
    if (!Intrinsics.areEqual(this._isInBlackList, that._isInBlackList))
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    return _isInBlackList == null ? 0 : _isInBlackList.hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("BlackListJudgeResult(_isInBlackList=");
    return builder.append(_isInBlackList).append(')').toString();
  }

}
