/*
 * Response body describing a user profile, filled by Gson. The avatar URL and new-user flag come
 * from the JSON keys avaterUrl and isNewUser; the other fields map by their own names. Only the
 * large image URL and the new-user test are exposed. equals, hashCode and toString cover all five
 * fields.
 */
package app.signin;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

public final class UserProfile extends BaseResponse2 {
  /**
   * The JSON key keeps this spelling; changing it would stop Gson from filling the field.
   */
  @SerializedName("avaterUrl")
  private String avatarUrl;
  @SerializedName("isNewUser")
  private Integer _isNewUser;

  private String img_L;
  private String nickName;
  private String userId;

  public final String getLargeImageUrl() {
    return this.img_L;
  }

  public final boolean isNewUser() {
    Integer num = this._isNewUser;
    // Only exactly 1 counts as a new user; null, 0 or any other number returns false.
    return num != null && 1 == num.intValue();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof UserProfile)) {
      return false;
    }
    UserProfile other = (UserProfile) obj;
    return Intrinsics.areEqual(this.avatarUrl, other.avatarUrl) &&
        Intrinsics.areEqual(this._isNewUser, other._isNewUser) &&
        Intrinsics.areEqual(this.nickName, other.nickName) &&
        Intrinsics.areEqual(this.userId, other.userId) &&
        Intrinsics.areEqual(this.img_L, other.img_L);
  }

  @Override
  public int hashCode() {
    String str = this.avatarUrl;
    int i = 0;
    // Each field is added and the running total multiplied by 31, with null fields counted as 0.
    // With all fields null the hash is 0; with only img_L = "a" it is 97.
    int hashCode = (str == null ? 0 : str.hashCode()) * 31;
    Integer num = this._isNewUser;
    int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
    String str2 = this.nickName;
    int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
    String str3 = this.userId;
    int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
    String str4 = this.img_L;
    if (str4 != null) {
      i = str4.hashCode();
    }
    return hashCode4 + i;
  }

  @Override
  public String toString() {
    // Output is labelled IsNewUser and uses the Java field names, for example
    // IsNewUser(avatarUrl=null, _isNewUser=1, nickName=null, userId=null, img_L=null).
    StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("IsNewUser(avatarUrl=");
    builder.append(this.avatarUrl);
    builder.append(", _isNewUser=");
    builder.append(this._isNewUser);
    builder.append(", nickName=");
    builder.append(this.nickName);
    builder.append(", userId=");
    builder.append(this.userId);
    builder.append(", img_L=");
    return ObjectPrinter.finish(builder, this.img_L, ')');
  }
}
