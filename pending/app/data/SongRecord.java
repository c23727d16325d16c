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
   * holds.
   */
  public SongInfo toSongRecord() {
    SongInfo info = new SongInfo();
    info.setSongId(songId);
    info.setTitle(title);
    info.setRecordType(recordType);
    info.setScoreValue(scoreValue);
    info.setExtra(extra);
    info.setLyricPath(lyricPath);
    info.setChannel(channel);
    info.setLrcType(0);
    info.setSupportScore(1);
    info.setSongCode(songCode);
    info.setCoverUrl(coverUrl);
    info.setSinger(singer);
    info.setSortKey(sortKey);
    // The artist is filled from audioPath, so SongInfo's artist and audio path always match.
    info.setArtist(audioPath);
    info.setAudioPath(audioPath);
    info.setChannelName(channel);
    // Plain string concatenation, so a null videoId or songCode becomes the text "null" in the
    // key.
    info.setVideoKey(videoId + songCode);
    // String.valueOf turns a null musicPath into the literal "null" instead of passing null on.
    info.setMusicPath(String.valueOf(musicPath));
    info.setSourceUrl(sourceUrl);
    info.setSongCode(songCode);
    info.setLimitSongType(rank);
    return info;
  }
}
