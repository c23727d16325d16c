/*
 * Response model for a Google subscription check, filled from JSON by Gson; its availability
 * follows the base class success flag, not any field declared here.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CheckGoogleSubscriptionResult extends BaseResponse2 {
  @SerializedName(value = "googleMsg")
  private final String googleMsg;

  /**
   * Delegates to isSuccess from BaseResponse2, so googleMsg plays no part in whether the result
   * counts as available.
   */
  @Override
  public boolean isAvailable() {
    return isSuccess();
  }

  /**
   * googleMsg starts null, and because the field is final it can only receive a value through
   * reflective deserialization.
   */
  public CheckGoogleSubscriptionResult() {
    super();
    this.googleMsg=null;
  }

  /**
   * Equality and hashCode use only googleMsg, so inherited BaseResponse2 state does not take part
   * in comparisons.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof CheckGoogleSubscriptionResult)) {
      return false;
    }

    CheckGoogleSubscriptionResult rhs = (CheckGoogleSubscriptionResult) o;
    if (!Intrinsics.areEqual(this.googleMsg, rhs.googleMsg)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = this.googleMsg == null ? 0 : this.googleMsg.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CheckGoogleSubscriptionResult(googleMsg=");
    sb.append(this.googleMsg);
    sb.append(')');
    return sb.toString();
  }
}
