package app.data;

import app.chorus.SongTypeLimited;

import java.io.Serializable;

public class SongRecord implements Serializable, SongTypeLimited {
  public String songId = null;
  public String title = null;
  public String singer = null;
  public int recordType = 0;
  public int scoreValue = 0;
  public int sortKey = 0;
  public String albumName = null;
  public String coverUrl = null;
  public String songCode = null;
  public String lyricPath = null;
  public String audioPath = null;
  public String musicPath = null;
  public int level = 0;
  public String sourceUrl = null;
  public String videoId = null;
  public String channel = null;
  public String thumbnail = null;
  public String tag = null;
  public String genre = null;
  public String remark = null;
  public String extra = null;
  public int rank;

  @Override
  public int getLimitSongType() {
    return rank;
  }

  /**
   * Builds a SongInfo with lyric type fixed at 0 and scoring always enabled, whatever this record
   * holds. The slots hold the chorus detail's fields as SongDetail2.toSongInfo fills them (songId
   * the accompaniment path, title the lyric url, singer the original vocal path, the three sizes,
   * coverUrl the chorus id, songCode the starter's user id, extra the song id, lyricPath the song
   * name, audioPath the starter's nickname, channel the starter's head image, videoId the space
   * url, musicPath the gender, sourceUrl the creation date), and each goes to the SongInfo field of
   * that meaning.
   */
  public SongInfo toSongRecord() {
    SongInfo info = new SongInfo();
    info.setMp3PathOrUrl(songId);
    info.setLrcPathOrUrl(title);
    info.setMp3Size(recordType);
    info.setLrcSize(scoreValue);
    info.setSongId(extra);
    info.setSongName(lyricPath);
    info.setHeaderUrl(channel);
    info.setLrcType(0);
    info.setSupportScore(1);
    info.setUserId(songCode);
    info.setRecordId(coverUrl);
    info.setOrgSongPath(singer);
    info.setOrgSongSize(sortKey);
    info.setNickName(audioPath);
    info.setSinger(audioPath);
    info.setIconPath(channel);
    // Plain string concatenation, so a null videoId or songCode becomes the text "null" in the
    // space address.
    info.setUserSpace(videoId + songCode);
    // String.valueOf turns a null musicPath into the literal "null" instead of passing null on.
    info.setGender(String.valueOf(musicPath));
    info.setRecordDate(sourceUrl);
    info.setUserId(songCode);
    info.setLimitSongType(rank);
    return info;
  }
}
