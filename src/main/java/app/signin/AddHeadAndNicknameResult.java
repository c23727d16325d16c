/*
 * Response body for the avatar-and-nickname request: the head URL and nickname the server stored,
 * on top of BaseResponse2's success state. equals, hashCode and toString use only these two
 * fields, so inherited state is never compared.
 */
package app.signin;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectPrinter;

public final class AddHeadAndNicknameResult extends BaseResponse2 {
  private String headUrl;
  private String nickName;

  public final String getHeadUrl() {
    return this.headUrl;
  }

  public final String getNickName() {
    return this.nickName;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AddHeadAndNicknameResult)) {
      return false;
    }
    AddHeadAndNicknameResult other = (AddHeadAndNicknameResult) obj;
    return Intrinsics.areEqual(this.headUrl, other.headUrl) && Intrinsics.areEqual(this.nickName, other.nickName);
  }

  @Override
  public int hashCode() {
    String str = this.headUrl;
    int i = 0;
    // Null fields hash as 0. For example, a null headUrl and the nickname "a" give 0 * 31 +
    // "a".hashCode() = 97.
    int hashCode = (str == null ? 0 : str.hashCode()) * 31;
    String str2 = this.nickName;
    if (str2 != null) {
      i = str2.hashCode();
    }
    return hashCode + i;
  }

  @Override
  public String toString() {
    StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("AddHeadAndNicknameResult(headUrl=");
    builder.append(this.headUrl);
    builder.append(", nickName=");
    return ObjectPrinter.finish(builder, this.nickName, ')');
  }
}
