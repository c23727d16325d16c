package app.chorus;

import java.util.List;
import kj.c_2;

/**
 * Chorus detail list, with a head URL sent beside it.
 */
public class ChorusDetailResponse extends BaseResponse2 {
  @c_2("a")
  public List<SongInfo2> mChorusDetails;

  @c_2("headUrl")
  public String mHeadUrl;
}
