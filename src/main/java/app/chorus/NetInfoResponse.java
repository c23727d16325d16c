/*
 * Base response plus one network info string taken from key "a".
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class NetInfoResponse extends BaseResponse2 {

  @SerializedName("a")
  public String mNetInfo;
}
