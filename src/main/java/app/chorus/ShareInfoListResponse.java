/*
 * Generic reply with an avatar address head under "a" and a list of share items of type T under
 * "c".
 */
package app.chorus;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class ShareInfoListResponse<T extends ShareItem> extends BaseResponse2 {
  @SerializedName("a")
  public String mAvatarAddressHead;

  @SerializedName("c")
  public List<T> mShareInfoList;
}
