/*
 * Holds one song's catalogue data together with its local download and cache state, mapped to and
 * from JSON by Gson; short keys and their alternates land on the fields, and the "_song_local_"
 * keys carry local bookkeeping. getId derives an id through SongUtil and caches it in mId, while
 * getDisplayId, getDisplaySinger and getPlayableSongId choose between song, record and nickname
 * values by internalSongType. Bits in flag are tested and changed through Utils helpers and
 * consulted by SongUtil. copyFrom and copyBasicFrom copy different field sets, compareTo reports
 * which group of fields differs, and toModel, toRecord and toSongDetail build other models.
 */
package app.chorus;

import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Utils;
import app.data.PlayerSongInfo;
import java.io.Serializable;
import java.util.Objects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import song.SongType;

public class SongVersion implements Serializable, SongSource, Cloneable, Comparable<SongVersion> {

    /**
     * Read from "a1", "b" or "d1" and written as "a1". Gson sets the field directly, so a missing
     * key leaves it null even though setSongId turns null into "".
     */
    @SerializedName(value = "a1", alternate = {"b", "d1"})
    private String songId;

    /**
     * An empty value means getId has not derived the id yet; once the value is set, getId keeps
     * returning it.
     */
    @SerializedName("_identity_document")
    private String mId = "";

    /**
     * Both versions start at -1, which isVersionUnset reads as no version known. Gson builds the
     * object through the implicit no-argument constructor, so these and the other initial values
     * survive when their keys are absent.
     */
    @SerializedName(value = "lv")
    private int mLrcVersion = -1;

    @SerializedName(value = "sv")
    private int mSongVersion = -1;

    /**
     * 频道类型
     */
    @SerializedName(value = "sc")
    private int mSongChannelType;

    @Expose(serialize = false, deserialize = false)
    private int mSongSize;

    @Expose(serialize = false, deserialize = false)
    private int mSongDownloadedSize;

    @Expose(serialize = false, deserialize = false)
    private int mLrcSize;

    @Expose(serialize = false, deserialize = false)
    private int mLrcDownloadedSize;

    @Expose(serialize = false, deserialize = false)
    private int mLrc2Size;

    @Expose(serialize = false, deserialize = false)
    private int mLrc2DownloadedSize;

    /**
     * Unlike the other size fields, this one is read and written under "f18"; copyBasicFrom sets
     * it to -1 rather than copying it.
     */
    @SerializedName("f18")
    private int mToneSize;

    @Expose(serialize = false, deserialize = false)
    private int mToneDownloadedSize;

    @Expose(serialize = false, deserialize = false)
    private int mLrcSettingSize;

    @Expose(serialize = false, deserialize = false)
    private int mLrcSettingDownloadedSize;

    /**
     * 歌曲名称
     */
    @SerializedName(value = "a3", alternate = {"d", "d3", "e1", "f2", "j2"})
    private String songName;

    /**
     * 歌手
     */
    @SerializedName(value = "a16", alternate = {"q", "d16", "e2", "f3"})
    private String singer;

    /**
     * songType starts at 0 and is what getPlayCount returns; it is one of the fields compareTo
     * checks for -3.
     */
    @SerializedName(value = "a31", alternate = {"ff", "d31"})
    private int songType = 0;

    /**
     * Starts at 4 when none of its keys is present; the SongSource getDuration call returns this
     * value.
     */
    @SerializedName(value = "a33", alternate = {"hh", "d33", "e6", "f9"})
    private int lrcType = 4;

    @SerializedName(value = "a32", alternate = {"gg", "d32"})
    private int mSupportScore;

    @SerializedName(value = "a28", alternate = {"cc", "d28"})
    private String mArtistIndex;

    @SerializedName(value = "a29", alternate = {"dd", "d29"})
    private String mSongInitialIndex;

    /**
     * mKaraokeTime and mDownloadTime are set only through setters; copyFrom copies both, while
     * copyBasicFrom copies only the karaoke time.
     */
    @Expose(serialize = false, deserialize = false)
    private long mKaraokeTime;

    @Expose(serialize = false, deserialize = false)
    private long mDownloadTime;

    /**
     * mRecordId, mUserId and mNickName read "f" keys or their "j" alternates; mRecordId also
     * serves as getTitle and as the display id for specially handled songs.
     */
    @SerializedName(value = "f1", alternate = {"j1"})
    private String mRecordId;

    @SerializedName(value = "f5", alternate = {"j4"})
    private String mUserId;

    @SerializedName(value = "f6", alternate = {"j6"})
    private String mNickName;

    @SerializedName(value = "m603")
    @Expose(serialize = false, deserialize = false)
    private int mYouTubeSongId;

    @SerializedName(value = "m604")
    private String mYouTubeVideoId;

    @SerializedName(value = "m605")
    private float mYouTubeLrcOffset;

    /**
     * Has no annotation, so Gson keys it by its field name; it starts at -1, and neither copy
     * method transfers it.
     */
    private int mMelneVel = -1;

    @SerializedName(value = "m602", alternate = {"d41","a41"})
    private int mDuet;

    /**
     * Both ends start at -1; copyBasicFrom copies them and copyFrom does not.
     */
    private int mLrcLineStart = -1, mLrcLineEnd = -1;

    private float mOriginalScore;

    /**
     * limitSongType is the last group compareTo checks (-4), and toModel copies it into
     * totalScore.
     */
    @SerializedName("limitSongType")
    private int limitSongType;

    @SerializedName(value = "_song_local_version")
    private int version = 0;

    /**
     * flag holds bit flags tested by hasFlags, matchesFlag and toModel; copyFrom and copyBasicFrom
     * copy it whole.
     */
    @SerializedName(value = "_song_local_flag")
    private int flag = 0;

    @SerializedName(value = "_song_local_file_name")
    private String localFileName = "";

    /**
     * Drives getDisplaySinger, getPlayableSongId, isChorus and isTemporary, and toModel passes it
     * on as sourceType.
     */
    @SerializedName(value = "_song_local_internal_song_type")
    private SongType internalSongType = SongType.UNKNOWN;

    @SerializedName(value = "_song_local_download_user_id")
    private String downloadUserId = "";

    @Expose(serialize = false, deserialize = false)
    private boolean unShelve;

    public long getDownloadTime() {
        return mDownloadTime;
    }

    /**
     * Runs the same check as matchesFlag, passing -1 as the flag to SongUtil.isCached.
     */
    public boolean isFlagFree() {
        return matchesFlag(-1);
    }

    public String getDownloadUserId() {
        return downloadUserId;
    }

    public boolean matchesFlag(int flag) {
        return SongUtil.INSTANCE.isCached(this, 0, flag);
    }

    public String getDisplayId() {
        // When SongFileUtils reports special handling, the record id is shown instead of the song
        // id; either one may be null.
        if (SongFileUtils.needsSpecialHandling(this)) {
            return mRecordId;
        }
        return songId;
    }

    public boolean isVersionUnset() {
        // A fresh instance answers true, and setting either version to 0 or above makes it false.
        return mLrcVersion < 0 && mSongVersion < 0;
    }

    public String getDisplaySinger() {
        // internalSongType must not be null here, since a switch on a null enum throws
        // NullPointerException.
        switch (internalSongType) {
            case RECORD_NET:
            case RECORD_LOCAL:
            case CHORUS:
            case USER_ACCOMPANIMENT:
                // Recording, chorus and user-accompaniment types show the nickname, or "" when
                // Utils.isNotNull rejects it. Every other type returns singer, which may be null.
                return Utils.isNotNull(mNickName) ? mNickName : "";
            default:
                return singer;
        }
    }

    public void setArtistIndex(String artistIndex) {
        this.mArtistIndex = artistIndex;
    }

    public int getFlag() {
        return flag;
    }

    public void setDownloadTime(long downloadTime) {
        this.mDownloadTime = downloadTime;
    }

    public String getId() {
        // The id is derived once from SongUtil and cached, so later changes to songId or other
        // fields do not change the result until setId("") empties the cache.
        if (mId.isEmpty()) {
            mId = SongUtil.INSTANCE.getSongId(this);
        }
        return mId;
    }

    public void setDownloadUserId(String downloadUserId) {
        this.downloadUserId = downloadUserId;
    }

    public long getKaraokeTime() {
        return mKaraokeTime;
    }

    public void setDuet(int duet) {
        this.mDuet = duet;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getLrc2DownloadedSize() {
        return mLrc2DownloadedSize;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public SongType getInternalSongType() {
        return internalSongType;
    }

    public void setInternalSongType(SongType internalSongType) {
        this.internalSongType = internalSongType;
    }

    @Override
    public String getTitle() {
        return mRecordId;
    }

    public void setKaraokeTime(long karaokeTime) {
        this.mKaraokeTime = karaokeTime;
    }

    public int getLrc2Size() {
        return mLrc2Size;
    }

    public void setLimitSongType(int limitSongType) {
        this.limitSongType = limitSongType;
    }

    public int getLrcDownloadedSize() {
        return mLrcDownloadedSize;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setLrc2DownloadedSize(int lrc2DownloadedSize) {
        this.mLrc2DownloadedSize = lrc2DownloadedSize;
    }

    public int getLrcLineEnd() {
        return mLrcLineEnd;
    }

    public void setLrc2Size(int lrc2Size) {
        this.mLrc2Size = lrc2Size;
    }

    public int getLrcLineStart() {
        return mLrcLineStart;
    }

    public void setLrcDownloadedSize(int lrcDownloadedSize) {
        this.mLrcDownloadedSize = lrcDownloadedSize;
    }

    public int getLrcSettingDownloadedSize() {
        return mLrcSettingDownloadedSize;
    }

    public int getLrcSettingSize() {
        return mLrcSettingSize;
    }

    public void setLrcLineEnd(int lrcLineEnd) {
        this.mLrcLineEnd = lrcLineEnd;
    }

    public int getLrcSize() {
        return mLrcSize;
    }

    public void setLrcLineStart(int lrcLineStart) {
        this.mLrcLineStart = lrcLineStart;
    }

    @Override
    public void enableFlags(int... flags) {
        this.flag = Utils.clearFlags(this.flag, flags);
    }

    public void setLrcSettingDownloadedSize(int downloadedSize) {
        this.mLrcSettingDownloadedSize = downloadedSize;
    }

    public void setLrcSettingSize(int size) {
        this.mLrcSettingSize = size;
    }

    @Override
    public void disableFlags(int... flags) {
        this.flag = Utils.orFlags(this.flag, flags);
    }

    public void setLrcSize(int lrcSize) {
        this.mLrcSize = lrcSize;
    }

    public void setLrcType(int lrcType) {
        this.lrcType = lrcType;
    }

    public int getLrcVersion() {
        return mLrcVersion;
    }

    @Override
    public int getDuration() {
        return lrcType;
    }

    @Override
    public int getPosition() {
        return mDuet;
    }

    public void setLrcVersion(int lrcVersion) {
        this.mLrcVersion = lrcVersion;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public float getOriginalScore() {
        return mOriginalScore;
    }

    public void setOriginalScore(float originalScore) {
        this.mOriginalScore = originalScore;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Works because the class implements Cloneable; Object.clone makes a shallow copy, so
        // String fields and the enum are shared, not duplicated.
        return super.clone();
    }

    public String getSinger() {
        return singer;
    }

    public void setRecordId(String recordId) {
        // A null record id is stored as "0", so getTitle and getDisplayId see no null after this
        // setter.
        this.mRecordId = recordId != null? recordId : "0";
    }

    @Override
    public SongType getPlayerInfo() {
        return internalSongType;
    }

    public void setSinger(String singer) {
        // Trims surrounding whitespace; null stays null.
        this.singer = singer != null? singer.trim() : singer;
    }

    @Override
    public boolean hasFlags(int... flags) {
        return Utils.hasFlags(this.flag, flags);
    }

    public int getSongChannelType() {
        return mSongChannelType;
    }

    public void setSongChannelType(int channelType) {
        this.mSongChannelType = channelType;
    }

    public  int getSongDownloadedSize() {
        return mSongDownloadedSize;
    }

    public void setSongDownloadedSize(int downloadedSize) {
        this.mSongDownloadedSize = downloadedSize;
    }

    public String getSongInitialIndex() {
        return mSongInitialIndex;
    }

    public void setSongId(String songId) {
        // Null becomes "", unlike setSinger and setSongName, which keep null.
        this.songId = songId != null? songId : "";
    }

    public int getSongMode() {
        return mSongMode;
    }

    public void setSongInitialIndex(String songInitialIndex) {
        this.mSongInitialIndex = songInitialIndex;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongMode(int songMode) {
        this.mSongMode = songMode;
    }

    public int getSongSize() {
        return mSongSize;
    }

    public void setSongName(String songName) {
        this.songName = songName != null? songName.trim() : songName;
    }

    public int getMelneVel() {
        return mMelneVel;
    }

    public void setSongSize(int songSize) {
        this.mSongSize = songSize;
    }

    public int getSongVersion() {
        return mSongVersion;
    }

    public void setMelneVel(int melneVel) {
        this.mMelneVel = melneVel;
    }

    public int getSupportScore() {
        return mSupportScore;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    @Override
    public int getPlayCount() {
        return songType;
    }

    public int getToneDownloadedSize() {
        return mToneDownloadedSize;
    }

    public void setSongVersion(int songVersion) {
        this.mSongVersion = songVersion;
    }


    private int mSongMode;


    public SongVersion copy() throws CloneNotSupportedException {
        // The same shallow copy as clone, typed as SongVersion; the cached mId and flag travel
        // with it.
        return (SongVersion) super.clone();
    }

    public int getToneSize() {
        return mToneSize;
    }

    public void setSupportScore(int supportScore) {
        this.mSupportScore = supportScore;
    }

    @Override
    public int compareTo(SongVersion another) {
        // Not an ordering: it returns 0 when every checked field matches and otherwise a negative
        // code naming the first group that differs, so it never returns a positive value.
        if (another.mLrcVersion != mLrcVersion
                || another.mSongVersion != mSongVersion
                || another.mSongChannelType != mSongChannelType) {
            // -1 means the lyric version, song version or channel type differs. This group is
            // checked first, so a version change hides any later difference.
            return -1;
        }

        if (!Objects.equals(another.songName, songName)
                || !Objects.equals(another.singer, singer) ) {
            // -2 means the name or singer differs, compared with Objects.equals so two nulls count
            // as equal; two entries alike except for the singer give -2.
            return -2;
        }

        if (another.songType != songType || another.lrcType != lrcType || !Objects.equals(another.songId, songId) ||
            !Objects.equals(another.mYouTubeVideoId, mYouTubeVideoId) || another.mYouTubeLrcOffset != mYouTubeLrcOffset
                || another.mDuet != mDuet){
            // -3 means the song type, lyric type, song id, YouTube video id or offset, or mDuet
            // differs.
            return -3;
        }

        if (another.limitSongType != limitSongType) {
            // -4 is reached only when limitSongType differs and all earlier groups match.
            return -4;
        }

        // Sizes, flags, mId, record and user fields, mArtistIndex and the local bookkeeping are
        // not compared, so they can differ while this returns 0.
        return 0;
    }

    public String getUserId() {
        return mUserId;
    }

    public KSongInfo toRecord() {

        // KSongInfo.copyFrom takes this song's fields, and the record's code is then set to "0".
        KSongInfo record = new KSongInfo();
        record.copyFrom(this);
        record.setCode("0");
        return record;
    }

    public String getPlayableSongId() {
        // local songs without an id are reported as "-1"
        boolean isLocal = internalSongType == SongType.LOCAL_PC
                || internalSongType == SongType.LOCAL_SD;
        // A local PC or SD song reports "-1" only when isNoIdSong is true, and otherwise reports
        // songId.
        return (isLocal && SongFileUtils.isNoIdSong(this))? "-1" : songId;
    }

    public void setToneDownloadedSize(int downloadedSize) {
        this.mToneDownloadedSize = downloadedSize;
    }

    public int getVersion() {
        return version;
    }

    public void setToneSize(int toneSize) {
        this.mToneSize = toneSize;
    }

    @Override
    public String toString() {
        return "SongVersion{" +
                "mId='" + mId + '\'' +
                ", version=" + version +
                ", flag=" + flag +
                ", songId='" + songId + '\'' +
                ", mRecordId='" + mRecordId + '\'' +
                ", songName='" + songName + '\'' +
                ", singer='" + singer + '\'' +
                ", internalSongType=" + internalSongType +
                ", songType=" + songType +
                ", lrcType=" + lrcType +
                ", mLrcVersion=" + mLrcVersion +
                ", mSongVersion=" + mSongVersion +
                ", mSongChannelType=" + mSongChannelType +
                ", mSongSize=" + mSongSize +
                ", mSongDownloadedSize=" + mSongDownloadedSize +
                ", mLrcSize=" + mLrcSize +
                ", mLrcDownloadedSize=" + mLrcDownloadedSize +
                ", mLrc2Size=" + mLrc2Size +
                ", mLrc2DownloadedSize=" + mLrc2DownloadedSize +
                ", mToneSize=" + mToneSize +
                ", mToneDownloadedSize=" + mToneDownloadedSize +
                ", mLrcSettingSize=" + mLrcSettingSize +
                ", mLrcSettingDownloadedSize=" + mLrcSettingDownloadedSize +
                ", mSupportScore=" + mSupportScore +
                ", mArtistIndex='" + mArtistIndex + '\'' +
                ", mSongInitialIndex='" + mSongInitialIndex + '\'' +
                ", mKaraokeTime=" + mKaraokeTime +
                ", mDownloadTime=" + mDownloadTime +
                ", mUserId='" + mUserId + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mYouTubeSongId=" + mYouTubeSongId +
                ", mYouTubeVideoId='" + mYouTubeVideoId + '\'' +
                ", mYouTubeLrcOffset=" + mYouTubeLrcOffset +
                ", mDuet=" + mDuet +
                ", mOriginalScore=" + mOriginalScore +
                ", unShelve=" + unShelve +
                ", mMelneVel=" + mMelneVel +
                '}';
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }

    public float getYouTubeLrcOffset() {
        return mYouTubeLrcOffset;
    }


    public void setUnShelve(boolean unShelve) {
        this.unShelve = unShelve;
    }

    @Override
    public String getSongId() {
        return songId;
    }

    public int getYouTubeLrcOffsetMillis() {
        // Multiplies by 1000 and truncates toward zero: an offset of 2.5 gives 2500, and -0.0015
        // gives -1 (from -1.5).
        return (int) (mYouTubeLrcOffset * 1000);
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public PlayerSongInfo toModel() {

        PlayerSongInfo playerSongInfo = new PlayerSongInfo();
        // getId may derive and cache mId on this object as a side effect.
        playerSongInfo.lyricMakerId = getId();
        playerSongInfo.songId = songId;
        playerSongInfo.title = songName;
        // singer gets the display singer chosen by internal type, while mArtist keeps the raw
        // singer field.
        playerSongInfo.singer = getDisplaySinger();
        playerSongInfo.mArtist = singer;
        playerSongInfo.songType = songType;
        playerSongInfo.lrcType = lrcType;
        playerSongInfo.recordId = mRecordId;
        playerSongInfo.mDuet = mDuet;
        playerSongInfo.isLocal = unShelve;
        // The channel type goes into sortOrder, and the internal song type goes into sourceType.
        playerSongInfo.sortOrder = mSongChannelType;
        playerSongInfo.sourceType = internalSongType;
        // When Utils.hasFlags finds 2 in flag, 256 is ORed onto the model's mFlag; otherwise this
        // step leaves mFlag unchanged.
        if (Utils.hasFlags(flag, 2)) {
            playerSongInfo.mFlag = Utils.orFlags(playerSongInfo.mFlag, 256);
        }
        playerSongInfo.totalScore = limitSongType;
        // SongUtil reads the song and play flags from this object and writes them onto the model
        // after the step above.
        SongUtil.setSongFlag(playerSongInfo, SongUtil.hasSongFlag(this));
        SongUtil.setPlayFlag(playerSongInfo, SongUtil.hasPlayFlag(this));

        return playerSongInfo;
    }

    public int getYouTubeSongId() {
        return mYouTubeSongId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Copies the persistent fields but not mMelneVel, the line range, mSongMode or unShelve.
     */
    public void copyFrom(SongVersion other) {
        // mId is copied raw, so an underived "" stays empty and this object derives its own id on
        // the next getId.
        this.mId = other.mId;
        this.mLrcVersion = other.mLrcVersion;
        this.mSongVersion = other.mSongVersion;
        this.mSongChannelType = other.mSongChannelType;
        this.mSongSize = other.mSongSize;
        this.mSongDownloadedSize = other.mSongDownloadedSize;
        this.mLrcSize = other.mLrcSize;
        this.mLrcDownloadedSize = other.mLrcDownloadedSize;
        this.mLrc2Size = other.mLrc2Size;
        this.mLrc2DownloadedSize = other.mLrc2DownloadedSize;
        this.mToneSize = other.mToneSize;
        this.mToneDownloadedSize = other.mToneDownloadedSize;
        this.mLrcSettingSize = other.mLrcSettingSize;
        this.mLrcSettingDownloadedSize = other.mLrcSettingDownloadedSize;
        this.songId = other.songId;
        this.songName = other.songName;
        this.singer = other.singer;
        this.songType = other.songType;
        this.lrcType = other.lrcType;
        this.mSupportScore = other.mSupportScore;
        this.mArtistIndex = other.mArtistIndex;
        this.mSongInitialIndex = other.mSongInitialIndex;
        this.mKaraokeTime = other.mKaraokeTime;
        this.mDownloadTime = other.mDownloadTime;
        this.mRecordId = other.mRecordId;
        this.mUserId = other.mUserId;
        this.mNickName = other.mNickName;
        this.mYouTubeSongId = other.mYouTubeSongId;
        this.mYouTubeVideoId = other.mYouTubeVideoId;
        this.mYouTubeLrcOffset = other.mYouTubeLrcOffset;
        this.mDuet = other.mDuet;
        this.mOriginalScore = other.mOriginalScore;
        // version, flag and the local file, type and user fields are copied as well, so the target
        // takes over the other song's local state.
        this.version = other.version;
        this.flag = other.flag;
        this.localFileName = other.localFileName;
        this.internalSongType = other.internalSongType;
        this.downloadUserId = other.downloadUserId;
        this.limitSongType = other.limitSongType;
    }

    public void setYouTubeLrcOffset(float youTubeLrcOffset) {
        this.mYouTubeLrcOffset = youTubeLrcOffset;
    }

    /**
     * Copies local identity and download state from other while keeping this object's song id,
     * name, singer, types, versions, channel, YouTube data, duet and score fields. Unlike
     * copyFrom, it also copies mSongMode and the lyric line range.
     */
    public void copyBasicFrom(SongVersion other) {
        // Goes through setRecordId, so a null record id arrives as "0".
        setRecordId(other.mRecordId);
        this.mKaraokeTime = other.mKaraokeTime;
        this.mUserId = other.mUserId;
        this.mNickName = other.mNickName;
        this.mArtistIndex = other.mArtistIndex;
        this.mSongInitialIndex = other.mSongInitialIndex;
        // Uses other.getId, so other derives and caches its id here if it had none.
        this.mId = other.getId();
        this.mSongSize = other.mSongSize;
        this.mSongDownloadedSize = other.mSongDownloadedSize;
        setLrcSize(other.getLrcSize());
        this.mLrcDownloadedSize = other.mLrcDownloadedSize;

        this.mLrc2Size = other.mLrc2Size;
        this.mLrc2DownloadedSize = other.mLrc2DownloadedSize;
        // Tone size is set to -1 whatever other holds, while the tone downloaded size is still
        // copied.
        this.mToneSize = -1;
        this.mToneDownloadedSize = other.mToneDownloadedSize;
        this.mLrcSettingSize = other.mLrcSettingSize;
        this.mLrcSettingDownloadedSize = other.mLrcSettingDownloadedSize;

        // flag and the local bookkeeping come from other, so after this call hasFlags and
        // getDisplaySinger follow other's state.
        this.flag = other.flag;
        this.version = other.version;
        this.localFileName = other.localFileName;
        this.internalSongType = other.internalSongType;
        this.downloadUserId = other.downloadUserId;

        this.mSongMode = other.mSongMode;

        this.mLrcLineStart = other.mLrcLineStart;
        this.mLrcLineEnd = other.mLrcLineEnd;
    }

    public String getYouTubeVideoId() {
        return mYouTubeVideoId;
    }

    public void setYouTubeSongId(int youTubeSongId) {
        this.mYouTubeSongId = youTubeSongId;
    }

    public String getArtistIndex() {
        return mArtistIndex;
    }

    public boolean isChorus() {
        return internalSongType == SongType.CHORUS;
    }

    /**
     * A song that a recording brought in, as a chorus or a user's accompaniment: it is kept only
     * while a recording uses it (SongDownloadProxy keeps these two types while hasRecordByRemoteId
     * finds their recording), so deleting the last recording may delete it too.
     */
    public boolean isTemporary() {
        return internalSongType == SongType.CHORUS || internalSongType == SongType.USER_ACCOMPANIMENT;
    }

    /**
     * The local song as a song detail reply with code "0": its song id, record id and lyric type,
     * as the repository's local song list shows it.
     */
    public SongDetail toSongDetail() {
        SongDetail detail = new SongDetail();
        detail.mCode = "0";
        detail.mSongId = songId;
        detail.mRecordId = mRecordId;
        detail.mLrcType = lrcType;
        return detail;
    }

    public void setYouTubeVideoId(String youTubeVideoId) {
        this.mYouTubeVideoId = youTubeVideoId;
    }
}
