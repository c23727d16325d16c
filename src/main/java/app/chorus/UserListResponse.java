/*
 * Base response plus a SearchKeyword list from key "b".
 */
package app.chorus;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class UserListResponse extends BaseResponse2 {
  @SerializedName("b")
  public List<SearchKeyword> mList;
}
