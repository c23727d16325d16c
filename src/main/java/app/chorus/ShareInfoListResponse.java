package app.chorus;

import java.util.List;
import kj.c_2;

/**
 * Paged share list, with the avatar address head sent next to the items.
 */
public class ShareInfoListResponse<T extends ShareItem> extends BaseResponse2 {
  @c_2("a")
  public String mAvatarAddressHead;

  @c_2("c")
  public List<T> mShareInfoList;
}
