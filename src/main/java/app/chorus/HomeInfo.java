/*
 * Home screen reply: the inherited share list, a talent list under key "b", and a lastModified
 * value that has no serialized name.
 */
package app.chorus;

import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class HomeInfo extends ShareInfoListResponse<ShareItem> {
  /**
   * lastModified takes no part in equals, hashCode or toString.
   */
  public long lastModified;

  @SerializedName("b")
  public List<? extends UserProfile2> mTalentList = null;

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof HomeInfo)) return false;

    HomeInfo that = (HomeInfo) other;
    // Only mTalentList is compared, so two replies with different share items or status codes are
    // equal when their talent lists match.
    if (!Intrinsics.areEqual(this.mTalentList, that.mTalentList)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    return mTalentList == null ? 0 : mTalentList.hashCode();
  }

  @Override
  public String toString() {
    return "HomeInfo(mTalentList=" + this.mTalentList +")";
  }
}
