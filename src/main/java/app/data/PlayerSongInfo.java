/*
 * Holds one song's data as public fields and serves it through the SongSource and
 * StringListProvider interfaces, where several overrides return a field of another name, such as
 * getPlayCount giving songType and getTitle giving recordId. mFlag is an integer bit set that
 * applyFlags derives from a guide-state value and sourceType, while hasFlags, enableFlags and
 * disableFlags pass it through Utils helpers. toLibrarySongInfo maps the fields onto a new
 * SongVersion, and assign overwrites this instance in place.
 */
package app.data;

import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Utils;

import app.chorus.SongSource;
import app.chorus.SongVersion;

import app.live.room.StringListProvider;

import com.daldatia.page.kuro.prepare2.content.songclip.SongClip;

import song.SongType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class PlayerSongInfo implements Serializable, SongSource, StringListProvider {
  public int totalScore;
  public int sortOrder;
  public String recordName = null;
  public boolean isWeekTaskSong = false;
  public String minWeekTaskScore = "";
  public String mLrcPath2;
  /**
   * Flag bits read in this class: 4 in the YouTube checks, 32 in hasRecordFlag and 256 in
   * hasSecondaryFlag; applyFlags also passes 8, 16 and 512.
   */
  public int mFlag;
  public String mSongPath;
  public String lyricMakerId;
  public int mSongAudioType;
  public String mLrcPath;
  public String songId;
  public String title;
  public String singer;
  public String album;
  public String songIndex;
  public String recordId;
  // 1：youtube
  public int songType;
  public int lrcType;
  public String songSrc;
  public String icon;
  public int songGuideState;

  public boolean isSupportScore;
  public int mLrcOffset;
  public String mYouTubeVideoId;
  public int mDuet;
  public float mOriginalScore;
  public String mArtist;
  public String mLrcSettingPath;
  public boolean isLocal;
  public boolean isHidden;
  public String mvUrl;

  public boolean isSongIdValid() {
    return SongFileUtils.isNoIdValue(songId);
  }

  /**
   * getPosition() returns mDuet, so this check and isScoreable both test mDuet through
   * SongFileUtils.
   */
  public boolean isDuetCapable() {
    return Utils.isNotNull(this) && SongFileUtils.isChorusType(getPosition());
  }

  public boolean isScoreable() {
    return Utils.isNotNull(this) && SongFileUtils.isAccompanimentType(getPosition());
  }

  /**
   * The parameter shadows the songGuideState field, which is neither read nor updated. Nothing
   * happens unless one of the low four bits is set, so 0x800 alone changes nothing, while 0x801
   * takes the 512 branch.
   */
  public void applyFlags(int songGuideState) {
    if ((songGuideState & 0xf) > 0) {
      mFlag = Utils.orFlags(mFlag, 4, 8, 16);
      // When bit 2048 is set, lyricMakerId is left alone. Otherwise, if
      // SongFileUtils.isNoIdSong(this) holds, lyricMakerId becomes "lm_" + songId, e.g. "lm_42"
      // for songId "42".
      if (2048 == (songGuideState & 2048)) {
        mFlag = Utils.orFlags(mFlag, 512);
      } else if (SongFileUtils.isNoIdSong(this)) {
        lyricMakerId = "lm_" + songId;
      }
      // Switches on the sourceType field, not the argument. Source types without a case, such as
      // UNKNOWN, add nothing, and a null sourceType throws NullPointerException.
      switch (sourceType) {
        case YOUTUBE_SHARE:
          mFlag = Utils.clearFlags(mFlag, 4);
          break;
        case RECORD_NET:
        case RECORD_LOCAL:
          mFlag = Utils.orFlags(mFlag, 32);
          break;
      }
    }
  }

  @Override
  public void disableFlags(int... flags) {
    mFlag = Utils.orFlags(mFlag, flags);
  }

  @Override
  public void enableFlags(int... flags) {
    mFlag = Utils.clearFlags(mFlag, flags);
  }

  @Override
  public boolean hasFlags(int... flags) {
    return Utils.hasFlags(mFlag, flags);
  }

  /**
   * Transient, so Java serialization skips it and a deserialized copy has it null, which makes
   * hasStreamCache false.
   */
  public transient SongClip audioCache;

  public boolean hasStreamCache() {
    return audioCache != null;
  }

  @Override
  public int getPlayCount() {
    return songType;
  }

  /**
   * songType 1 alone is enough, so a song whose sourceType is UNKNOWN can still count as YouTube.
   */
  public boolean isYouTubeSong() {
    return SongType.YOUTUBE == sourceType
        || SongType.YOUTUBE_SHARE == sourceType
        || 1 == songType;
  }

  public boolean hasYouTubeFlag() {
    return isYouTubeSong() && hasFlags(4);
  }

  public boolean isYouTubeWithoutFlag() {
    return isYouTubeSong() && !hasFlags(4);
  }

  /**
   * Leaves out totalScore, sortOrder, lyricMakerId, isLocal, isHidden, mvUrl, audioCache and
   * sourceType, and always prints songPath as 'null'.
   */
  @Override
  public String toString() {
    return "PlayerSongInfo{" + "recordName='" + recordName + '\'' +
        ", isWeekTaskSong=" + isWeekTaskSong + ", " +
        "minWeekTaskScore='" + minWeekTaskScore + '\'' +
        ", mFlag='" + mFlag + '\'' +
        ", mSongPath='" + mSongPath + '\'' +
        ", mSongAudioType=" + mSongAudioType +
        ", mLrcPath='" + mLrcPath + '\'' +
        ", mLrcPath2='" + mLrcPath2 + '\'' +
        ", songId='" + songId + '\'' +
        ", title='" + title + '\'' +
        ", singer='" + singer + '\'' +
        ", album='" + album + '\'' +
        ", songIndex='" + songIndex + '\'' +
        ", recordId='" + recordId + '\'' +
        ", songType=" + songType +
        ", lrcType=" + lrcType +
        ", songSrc='" + songSrc + '\'' +
        ", songPath='" + null + '\'' +
        ", icon='" + icon + '\'' +
        ", songGuideState=" + songGuideState +
        ", isSupportScore=" + isSupportScore +
        ", mLrcOffset=" + mLrcOffset +
        ", mYouTubeVideoId='" + mYouTubeVideoId + '\'' +
        ", mDuet=" + mDuet +
        ", mOriginalScore=" + mOriginalScore +
        ", mArtist='" + mArtist + '\'' +
        ", mLrcSettingPath='" + mLrcSettingPath + '\'' + '}';
  }

  @Override
  public int getLimitSongType() {
    return totalScore;
  }

  @Override
  public int getDuration() {
    return lrcType;
  }

  @Override
  public int getPosition() {
    return mDuet;
  }

  @Override
  public List<String> getItems() {
    // Lists both lyric paths, either of which may be null, only when songType isn't 1 and either
    // flag 32 is set or lrcType is 0 or 6. For example, songType 0 with lrcType 3 and no flag 32
    // gives null. Arrays.asList returns a fixed-size list.
    return songType != 1 &&
        (hasRecordFlag() || 0 == lrcType || 6 == lrcType)
        ? Arrays.asList(mLrcPath, mLrcPath2) : null;
  }

  public boolean hasRecordFlag() {
    return hasFlags(32);
  }

  public boolean hasSecondaryFlag() {
    return hasFlags(256);
  }

  public boolean isDownloadablePcm() {
    return !hasRecordFlag() && SongFileUtils.isSpecialSongId(songId);
  }

  @Override
  public String getTitle() {
    return recordId;
  }

  @Override
  public String getSongId() {
    return songId;
  }

  public SongVersion toLibrarySongInfo() {
    SongVersion songVersion = new SongVersion();
    songVersion.setId(lyricMakerId);
    songVersion.setSongId(songId);
    songVersion.setSongName(title);
    // singer overwrites mArtist on the next line, and songSrc may replace it further down.
    songVersion.setSinger(mArtist);
    songVersion.setSinger(singer);
    songVersion.setRecordId(recordId);
    songVersion.setSongType(songType);
    songVersion.setLrcType(lrcType);
    // Divided by 1000f, so an offset of 1500 becomes 1.5f.
    songVersion.setYouTubeLrcOffset(mLrcOffset / 1000f);
    songVersion.setYouTubeVideoId(mYouTubeVideoId);
    // lrcType 6 forces 0 whatever isSupportScore holds.
    songVersion.setSupportScore(6 == lrcType ? 0 : isSupportScore ? 1 : 0);
    songVersion.setDuet(SongFileUtils.hasDuration(this) ? 1 : 0);
    songVersion.setOriginalScore(mOriginalScore);
    songVersion.setUnShelve(isLocal);
    songVersion.setInternalSongType(sourceType);
    // Bits 0x1 and 0x2 are merged into the flag value getFlag returns: 0x1 from flag 4 on a
    // YouTube song, 0x2 from flag 256.
    if (hasYouTubeFlag()) {
      songVersion.setFlag(Utils.orFlags(songVersion.getFlag(), 0x1));
    }
    if (hasSecondaryFlag()) {
      songVersion.setFlag(Utils.orFlags(songVersion.getFlag(), 0x2));
    }
    // The song flag is read from this and written onto songVersion; singer becomes songSrc only if
    // SongUtil then also reports the flag on songVersion.
    boolean hasSongFlag = SongUtil.hasSongFlag(this);
    SongUtil.setSongFlag(songVersion, hasSongFlag);
    if (hasSongFlag) {
      String songSrc = this.songSrc;
      if (SongUtil.hasSongFlag(songVersion)) {
        songVersion.setSinger(songSrc);
      }
    }
    songVersion.setSongChannelType(sortOrder);
    songVersion.setLimitSongType(totalScore);
    return songVersion;
  }

  /**
   * Defaults to UNKNOWN, which matches no case in applyFlags and is not a YouTube type.
   */
  public SongType sourceType = SongType.UNKNOWN;

  @Override
  public SongType getPlayerInfo() {
    return sourceType;
  }

  /**
   * Takes over every field of other, so holders of this object see the new song.
   */
  public void assign(PlayerSongInfo other) {
    // other must not be null. Strings and audioCache are shared by reference, so afterwards both
    // instances point at the same SongClip.
    totalScore = other.totalScore;
    sortOrder = other.sortOrder;
    recordName = other.recordName;
    isWeekTaskSong = other.isWeekTaskSong;
    minWeekTaskScore = other.minWeekTaskScore;
    mLrcPath2 = other.mLrcPath2;
    mFlag = other.mFlag;
    mSongPath = other.mSongPath;
    lyricMakerId = other.lyricMakerId;
    mSongAudioType = other.mSongAudioType;
    mLrcPath = other.mLrcPath;
    songId = other.songId;
    title = other.title;
    singer = other.singer;
    album = other.album;
    songIndex = other.songIndex;
    recordId = other.recordId;
    songType = other.songType;
    lrcType = other.lrcType;
    songSrc = other.songSrc;
    icon = other.icon;
    songGuideState = other.songGuideState;
    isSupportScore = other.isSupportScore;
    mLrcOffset = other.mLrcOffset;
    mYouTubeVideoId = other.mYouTubeVideoId;
    mDuet = other.mDuet;
    mOriginalScore = other.mOriginalScore;
    mArtist = other.mArtist;
    mLrcSettingPath = other.mLrcSettingPath;
    isLocal = other.isLocal;
    isHidden = other.isHidden;
    mvUrl = other.mvUrl;
    audioCache = other.audioCache;
    sourceType = other.sourceType;
  }
}
