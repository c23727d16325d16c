/*
 * Song catalog reply: system, net and chorus song lists each paired with a more-available flag,
 * net song prefixes, user records and accompaniment entries. A local song list is attached
 * afterwards by the caller through setLocalSongList. Getters return the stored lists directly, and
 * any of them may be null.
 */
package app.chorus;

import app.data.SongInfo;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SongListResponse extends BaseResponse2 {
  @SerializedName("a")
  private int mMoreSystemSong;

  @SerializedName("b")
  private int mMoreNetSong;

  @SerializedName("c")
  private int mMoreChorusSong;

  @SerializedName("d")
  private List<SongInfo> mSystemSongList;

  @SerializedName("e")
  private List<SongInfo> mNetSongList;

  @SerializedName("f")
  private List<SongInfo> mChorusSongList;

  @SerializedName("g")
  private String mNetSongMp3Preffix;

  @SerializedName("h")
  private String mNetSongLrcPreffix;

  /**
   * The Expose flags take effect only when Gson is built with
   * excludeFieldsWithoutExposeAnnotation.
   */
  @Expose(serialize = false, deserialize = false)
  private List<SongInfo> mLocalSongList;

  @SerializedName("u")
  private List<MySongRecordList.SongRecordItem> mUserRecordList;

  @SerializedName("j")
  private List<EmptyResponse> mUserAccompaniment;

  public List<SongInfo> getChorusSongList() {
    return mChorusSongList;
  }

  public List<SongInfo> getLocalSongList() {
    return mLocalSongList;
  }

  public boolean hasMoreChorusSong() {
    return 1 == mMoreChorusSong;
  }

  public boolean hasMoreNetSong() {
    return 1 == mMoreNetSong;
  }

  public boolean hasMoreSystemSong() {
    return 1 == mMoreSystemSong;
  }

  public List<SongInfo> getNetSongList() {
    return mNetSongList;
  }

  public List<SongInfo> getSystemSongList() {
    return mSystemSongList;
  }

  public List<EmptyResponse> getUserAccompaniment() {
    return mUserAccompaniment;
  }

  public List<MySongRecordList.SongRecordItem> getUserRecordList() {
    return mUserRecordList;
  }

  public void setLocalSongList(List<SongInfo> localSongList) {
    mLocalSongList = localSongList;
  }
}
