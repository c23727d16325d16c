/*
 * Chorus detail reply: a SongInfo2 list under "a" and a head URL string.
 */
package app.chorus;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class ChorusDetailResponse extends BaseResponse2 {
  @SerializedName("a")
  public List<SongInfo2> mChorusDetails;

  @SerializedName("headUrl")
  public String mHeadUrl;
}
