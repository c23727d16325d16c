/*
 * Gson model of a loading-advert setting that maps the single-letter JSON keys a to f onto on,
 * version, url, timeOut, pwd and page. The fields are read through getters only. equals, hashCode
 * and toString cover these six fields and ignore any state in BaseResponse2.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingAdvert
    extends BaseResponse2 {
  /**
   * The int fields keep 0 when their key is missing from the JSON.
   */
  @SerializedName(value = "a")
  private int on;

  @SerializedName(value = "b")
  private int version;

  /**
   * url, pwd and page stay null when their keys are absent, and their getters then return null.
   */
  @SerializedName(value = "c")
  private String url;

  @SerializedName(value = "d")
  private int timeOut;

  @SerializedName(value = "e")
  private String pwd;

  @SerializedName(value = "f")
  private String page;

  public final int getOn() {
    return on;
  }

  public final String getPage() {
    return page;
  }

  public final String getPwd() {
    return pwd;
  }

  public final int getTimeOut() {
    return timeOut;
  }

  public final String getUrl() {
    return url;
  }

  public final int getVersion() {
    return version;
  }

  /**
   * Int fields are compared by value; string fields use Intrinsics.areEqual, which treats two
   * nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof LoadingAdvert)) {
      return false;
    }

    LoadingAdvert rhs = (LoadingAdvert) o;
    if (this.on != rhs.on) {
      return false;
    }

    if (this.version != rhs.version) {
      return false;
    }

    if (!Intrinsics.areEqual(this.url, rhs.url)) {
      return false;
    }

    if (this.timeOut != rhs.timeOut) {
      return false;
    }

    if (!Intrinsics.areEqual(this.pwd, rhs.pwd)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.page, rhs.page)) {
      return false;
    }

    return true;
  }

  /**
   * Each field is folded in with a multiplier of 31, and a null string adds 0. With on=1,
   * version=2 and every other field 0 or null, the steps are 1, 33, 1023, 31713, 983103 and
   * finally 30476193.
   */
  @Override
  public int hashCode() {
    int result = this.on;
    result = result * 31 + this.version;
    result = result * 31 + (this.url == null ? 0 : this.url.hashCode());
    result = result * 31 + this.timeOut;
    result = result * 31 + (this.pwd == null ? 0 : this.pwd.hashCode());
    result = result * 31 + (this.page == null ? 0 : this.page.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("LoadingAdvert(on=");
    sb.append(this.on);
    sb.append(", version=");
    sb.append(this.version);
    sb.append(", url=");
    sb.append(this.url);
    sb.append(", timeOut=");
    sb.append(this.timeOut);
    sb.append(", pwd=");
    sb.append(this.pwd);
    sb.append(", page=");
    sb.append(this.page);
    sb.append(')');
    return sb.toString();
  }
}
