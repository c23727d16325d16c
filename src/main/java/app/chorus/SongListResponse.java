package app.chorus;

import app.data.SongInfo;
import java.util.List;
import com.google.gson.annotations.Expose;
import kj.c_2;

/**
 * Songs grouped by source, with a more-pages flag for each group.
 */
public class SongListResponse extends BaseResponse2 {
  /**
   * Each flag means more of its group only when it equals 1.
   */
  @c_2("a")
  private int mMoreSystemSong;

  @c_2("b")
  private int mMoreNetSong;

  @c_2("c")
  private int mMoreChorusSong;

  @c_2("d")
  private List<SongInfo> mSystemSongList;

  @c_2("e")
  private List<SongInfo> mNetSongList;

  @c_2("f")
  private List<SongInfo> mChorusSongList;

  /**
   * URL prefixes for net songs' mp3 and lrc files.
   */
  @c_2("g")
  private String mNetSongMp3Preffix;

  @c_2("h")
  private String mNetSongLrcPreffix;

  /**
   * The local list is never read from or written to the reply; it is filled only through
   * setLocalSongList.
   */
  @Expose(serialize = false, deserialize = false)
  private List<SongInfo> mLocalSongList;

  @c_2("u")
  private List<MySongRecordList.SongRecordItem> mUserRecordList;

  @c_2("j")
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
