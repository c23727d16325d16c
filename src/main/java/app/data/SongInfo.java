/*
 * Song record that adds catalog, download, lyric, guide-singing and local-recording data to
 * SongVersion, and turns itself into a KSongInfo record (toRecord) or a PlayerSongInfo model
 * (toModel). Most fields map to short JSON keys through Gson, while others are filled through
 * setters or public fields. The mp3 and lyric absolute paths are cached only when a caller sets
 * them; otherwise the getters ask SongFileUtils on each call. Several flags come from SongVersion
 * rather than from local fields: isPlayable reads getDuration and getSupportScore, and
 * isBackupSong reads getPlayCount.
 */
package app.data;

import app.chorus.DateTimeInfo;
import app.chorus.ItemProvider;
import app.chorus.KSongInfo;
import app.chorus.SongVersion;
import check.RecordData;
import com.google.gson.annotations.SerializedName;
import app.annotation.JsonExclude;
import app.audio3.SongFileUtils;

import java.util.List;

/**
 * Song record with playback, download and lyric data; json keys come from SerializedName, and the
 * alternate keys are also accepted when reading.
 */
public class SongInfo extends SongVersion implements ItemProvider {
	private static final long serialVersionUID = 5070563246741386783L;
	private static final String TAG = SongInfo.class.getName();

	public static final byte NO_DOWNLOAD = 0;
	public static final byte DOWNLOADING = 1;
	public static final byte DOWNLOAD_WAIT = 2;
	public static final byte DOWNLOAD_OVER = 3;
	public static final int SONG_GUIDE_NO = 0;
	public static final int SONG_GUIDE_ORG = 1;
	public static final int SONG_GUIDE_USER = 2;
	public static final int TMP_TYPE_ONLINE_PLAYER_PLAY_INFO = 1;

	@JsonExclude(serialize = false, deserialize = false)
	public String loadStr = null;

	@JsonExclude(serialize = false, deserialize = false)
	public boolean isWeekTaskSong = false;

	@JsonExclude(serialize = false, deserialize = false)
	public int canGetReward = 0;

	@JsonExclude(serialize = false, deserialize = false)
	public String tipStr = null;

	@JsonExclude(serialize = false, deserialize = false)
	public String weekTaskScore = "";

	@JsonExclude(serialize = false, deserialize = false)
	public String minWeekTaskScore = "";

	/**
	 * Gson writes the value key and accepts any listed alternate on read; if one JSON object
	 * carries several of them, the last one read wins.
	 */
	@SerializedName(value = "a2", alternate = {"c", "d2", "f4"})
	private String album;
	@SerializedName(value = "a11", alternate = {"l", "d11", "f15"})
	private String krUrl;
	@SerializedName(value = "a12", alternate = {"m", "d12", "f16"})
	private int krSize;
	@JsonExclude(serialize = false, deserialize = false)
	private int guage = 0;
	@JsonExclude(serialize = false, deserialize = false)
	private String artistFirstIndex;
	@SerializedName(value = "a17", alternate = {"r", "d17"})
	private String range;
	@SerializedName(value = "a13", alternate = {"n", "d13"})
	private String iconPath;
	@SerializedName("e3")
	private String songSrc = null;

	@SerializedName("a")
	private int songStatus = 0;

	@SerializedName(value = "a4", alternate = {"e", "d4"})
	private String fee = "0";

	@SerializedName(value = "a34", alternate = "d34")
	private String mVip;
	
	/**
	 * Holds the same values as SONG_GUIDE_NO, SONG_GUIDE_ORG and SONG_GUIDE_USER (0, 1, 2);
	 * toModel copies it into the player model.
	 */
	@SerializedName(value = "a30", alternate = {"ee", "d30"})
	private int songGuideState = 0;//歌曲导唱状態 0 无导唱，1原声导唱，2用户导唱
	
	@JsonExclude(serialize = false, deserialize = false)
	private int state = 0;
	@SerializedName(value = "a18", alternate = {"s", "d18"})
	private int songListType;
	@SerializedName(value = "a6", alternate = {"g", "d6", "e7", "f13"})
	private int mp3Size;
	@SerializedName(value = "a5", alternate = {"f", "d5", "e4", "f7"})
	private String mp3PathOrUrl;
	@SerializedName(value = "a10", alternate = {"k", "d10", "e8", "f14"})
	private int lrcSize;
	@SerializedName(value = "a7", alternate = {"h", "d7"})
	private String orgSongPath;
	@SerializedName("m601")
	private int mMv;
	@SerializedName(value = "a8", alternate = {"i", "d8"})
	private int orgSongSize;
	@SerializedName(value = "a20", alternate = {"u", "d20"})
	private String songIndex;
	@SerializedName(value = "a9", alternate = {"j", "d9", "e5", "f8"})
	private String lrcPathOrUrl;
	@SerializedName(value = "a19", alternate = {"z", "d19"})
	private String songTag;
	@SerializedName(value = "a22", alternate = {"w", "d22"})
	private String difficulty;
	@SerializedName(value = "a21", alternate = {"v", "d21", "f10", "j3"})
	private String songTime;
	@SerializedName(value = "a23", alternate = {"x", "d23"})
	private int recommend;
	@SerializedName(value = "y", alternate = "d24")
	private String lastUpdate;
	@SerializedName(value = "a26", alternate = {"aa", "d26"})
	private int essenceSize;
	@SerializedName(value = "a27", alternate = {"bb", "d27"})
	private String essenceTime;
	@SerializedName(value = "a25", alternate = "d25")
	private String essence;
	@SerializedName(value = "a36", alternate = "d36")
	private String mChorusLrcSize;
	@SerializedName(value = "a14", alternate = {"oo", "d14"})
	private int iconSize;
	@SerializedName(value = "a15", alternate = {"p", "d15"})
	private String coverflowPath;
	@JsonExclude(serialize = false, deserialize = false)
	private int chorusLrcSize = 0;
	@JsonExclude(serialize = false, deserialize = false)
	private boolean isVip = false;
	@JsonExclude(serialize = false, deserialize = false)
	private String mUserSpace;
	@JsonExclude(serialize = false, deserialize = false)
	private String mRecordDate;
	/**
	 * Has neither SerializedName nor JsonExclude, so under Gson's default naming its key is the
	 * field name mRecordData.
	 */
	private RecordData mRecordData;
	@SerializedName(value = "a35", alternate = "d35")
	private String chorusLrcUrl = null;
	@SerializedName("f17")
	private String mToneUrl;
	@JsonExclude(serialize = false, deserialize = false)
	private DateTimeInfo mLastUpdateEx;
	@JsonExclude(serialize = false, deserialize = false)
	public int mTmpType;
	/**
	 * Both path caches are transient, so default Gson and Java serialization leave them out; after
	 * reading they are null, and the getters fall back to SongFileUtils.
	 */
	private transient String mp3AbsolutePath;
	private transient List<String> lrcAbsolutePaths;
	@JsonExclude(serialize = false, deserialize = false)
	private int mvSize;
	@JsonExclude(serialize = false, deserialize = false)
	private String mvUrl;
	@JsonExclude(serialize = false, deserialize = false)
	private String mGender;
	/**
	 * Read by isBackupSong, which needs it to equal 1; it has no annotation, so under default Gson
	 * naming it maps by its own field name.
	 */
	private int isBackupsSong;

	@SerializedName(alternate = "j5", value = "f12")
	private String mHeaderUrl;

	// Set when the song stands for a local recording (RecordData.getSongInfo); kept out of the JSON.
	@JsonExclude(serialize = false, deserialize = false)
	private String recordName;
	@JsonExclude(serialize = false, deserialize = false)
	private String refrainName;
	@JsonExclude(serialize = false, deserialize = false)
	private String description;
	@JsonExclude(serialize = false, deserialize = false)
	private int duration;
	@JsonExclude(serialize = false, deserialize = false)
	private int sourceType;
	@JsonExclude(serialize = false, deserialize = false)
	private int itemType;
	@JsonExclude(serialize = false, deserialize = false)
	private String localExtra;

	public String getAlbum() {
		return album;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getArtistFirstIndex() {
		return artistFirstIndex;
	}

	/**
	 * A list stored here is used by getLrcAbsolutePaths and toModel instead of asking
	 * SongFileUtils; passing null goes back to computed paths.
	 */
	public void setLrcAbsolutePaths(List<String> lrcPaths) {
		this.lrcAbsolutePaths = lrcPaths;
	}

	public String getCoverflowPath() {
		return coverflowPath;
	}

	public void setLrcPathOrUrl(String lrcPathOrUrl) {
	    this.lrcPathOrUrl = lrcPathOrUrl;
    }

	public String getDifficulty() {
		return difficulty;
	}

	/**
	 * A non-null path overrides SongFileUtils in getMp3AbsolutePath and toModel; null restores the
	 * computed path.
	 */
	public void setMp3AbsolutePath(String path) {
		this.mp3AbsolutePath = path;
	}

	public String getEssence() {
		return essence;
	}

	public void setMp3PathOrUrl(String mp3PathOrUrl) {
	    this.mp3PathOrUrl = mp3PathOrUrl;
    }

	public int getEssenceSize() {
		return essenceSize;
	}

	public void setMp3Size(int mp3Size) {
	    this.mp3Size = mp3Size;
    }

	public void setMvSize(int mvSize) {
		this.mvSize = mvSize;
	}

	public String getEssenceTime() {
		return essenceTime;
	}

	public String getFee() {
		return fee;
	}

	public String getMvUrl() {
		return mvUrl;
	}

	public void setMvUrl(String mvUrl) {
		this.mvUrl = mvUrl;
	}

	public String getHeaderUrl() {
		return mHeaderUrl;
	}

	public void setOrgSongPath(String orgSongPath) {
		this.orgSongPath = orgSongPath;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setOrgSongSize(int orgSongSize) {
		this.orgSongSize = orgSongSize;
	}

	public int getIconSize() {
		return iconSize;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public int getKrSize() {
		return krSize;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public String getKrUrl() {
		return krUrl;
	}

	public void setRecordData(RecordData recordData) {
		mRecordData = recordData;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setRecordDate(String recordDate) {
		mRecordDate = recordDate;
	}

	/**
	 * Returns the cached list when one is set, even an empty one; otherwise it builds the list
	 * with SongFileUtils.getSongFilePaths on every call and does not store it.
	 */
	public List<String> getLrcAbsolutePaths() {
		List<String> paths = this.lrcAbsolutePaths;
		if (null != paths) {
			return paths;
		}
		
		return SongFileUtils.getSongFilePaths(this);
	}

	public void setSongGuideState(int state) {
		this.songGuideState = state;
	}

	public String getLrcPathOrUrl() {
		return this.lrcPathOrUrl;
	}

	public void setSongIndex(String songIndex) {
		this.songIndex = songIndex;
	}

	/**
	 * Works the same way for the audio file: a set path wins, otherwise
	 * SongFileUtils.getSongFullPath computes one on each call.
	 */
	public String getMp3AbsolutePath() {
		String path = mp3AbsolutePath;
		if (null != path) {
			return path;
		}
		
		return SongFileUtils.getSongFullPath(this);
	}

	public void setSongListType(int id) {
	    songListType = id;
    }

	public String getMp3PathOrUrl() {
		return mp3PathOrUrl;
	}

	public void setSongSrc(String src) {
		this.songSrc = src;
	}

	public int getMp3Size() {
		return this.mp3Size;
	}

	public void setSongStatus(int status) {
		this.songStatus = status;
	}

	public String getOrgSongPath() {
		return this.orgSongPath;
	}

	public void setSongTag(String songTag) {
		this.songTag = songTag;
	}
	
	/**
	 * SongVersion's value takes precedence, and only a 0 there falls back to the local lrcSize
	 * read from JSON. For example, super 0 with local 2048 gives 2048, and super 512 gives 512
	 * whatever the local value.
	 */
	@Override
	public int getLrcSize() {
		int r = super.getLrcSize();
		return 0 == r ? lrcSize : r;
	}

	public int getOrgSongSize() {
		return this.orgSongSize;
	}

	public void setSongTime(String songTime) {
		this.songTime = songTime;
	}

	public String getRange() {
		return range;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getRecommend() {
		return recommend;
	}

	/**
	 * Stores the flag as SongVersion's support score, 1 for true and 0 for false, which isPlayable
	 * then reads.
	 */
	public void setBackupsSong(boolean isBackups) {
		setSupportScore(isBackups ? 1 : 0);
	}

	/**
	 * Writes both copies, so getLrcSize returns the new size whichever one it consults.
	 */
	@Override
	public void setLrcSize(int lrcSize) {
		super.setLrcSize(lrcSize);
		this.lrcSize = lrcSize;
	}

	public RecordData getRecordData() {
		return mRecordData;
	}

	public void setToneUrl(String url) {
		this.mToneUrl = url;
	}

	public int getSongGuideState() {
		return songGuideState;
	}

	public void setUserSpace(String mUserSpace) {
		this.mUserSpace = mUserSpace;
	}

	public String getSongIndex() {
		return songIndex;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public int getSongListType() {
		return this.songListType;
	}

	public String getSongSrc() {
		return songSrc;
	}

	public int getSongStatus() {
		return this.songStatus;
	}

	public String getSongTag() {
		return songTag;
	}

	public String getSongTime() {
		return songTime;
	}

	/**
	 * Hands ItemProvider the song itself.
	 */
	@Override
	public SongInfo getSource() {
		return this;
	}

	public int getState() {
		return this.state;
	}

	public String getToneUrl() {
		return this.mToneUrl;
	}

	/**
	 * True only when getPlayCount() is 1 and the isBackupsSong field is 1; any other value in
	 * either gives false.
	 */
	public boolean isBackupSong() {
		return 1 == getPlayCount() && 1 == isBackupsSong;
	}

	/**
	 * A getDuration() of 6 rules the song out before the support score is checked; otherwise the
	 * song is playable exactly when getSupportScore() is 1. For example, duration 6 with score 1
	 * gives false, and duration 0 with score 1 gives true.
	 */
	public boolean isPlayable() {
		boolean r = false;
		
		int playMode = getDuration();
		if (6 == playMode) {
			return r;
		}
		
		r = 1 == getSupportScore();
		return r;
	}

	/**
	 * Trims surrounding whitespace, so " Hits " is stored as "Hits"; null stays null.
	 */
	public void setAlbum(String album) {
		this.album = null != album ? album.trim() : album;
	}

	public void setArtistFirstIndex(String index) {
		this.artistFirstIndex = index;
	}

	public void setChorusLrcSize(int size) {
		this.chorusLrcSize = size;
	}

	public void setChorusLrcUrl(String url) {
		this.chorusLrcUrl = url;
	}

	public void setCoverflowPath(String coverflowPath) {
		this.coverflowPath = coverflowPath;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public void setEssence(String essence) {
		this.essence = essence;
	}

	public void setEssenceSize(int essenceSize) {
		this.essenceSize = essenceSize;
	}

	public void setEssenceTime(String essenceTime) {
		this.essenceTime = essenceTime;
	}

	/**
	 * Starts from SongVersion's record and fills in fields it does not carry. Assigning it to a
	 * SongInfo compiles because KSongInfo is a SongInfo subtype, which also lets this code write
	 * the private fields directly. The support score is recomputed from isPlayable, so a duration
	 * of 6 records 0 even when this song's own score is 1.
	 */
	@Override
	public KSongInfo toRecord() {
		KSongInfo r = super.toRecord();
		SongInfo s = r;
		s.songSrc = songSrc;
		s.songIndex = songIndex;
		r.setSupportScore(isPlayable() ? 1 : 0);
		s.iconPath = iconPath;
		s.orgSongPath = orgSongPath;
		s.orgSongPath = orgSongPath;
		s.orgSongSize = orgSongSize;
		s.songTime = songTime;
		return r;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setGender(String gender) {
		mGender = gender;
	}

	/**
	 * Appends SongVersion's text first, then a Song{...} block whose labels map to inherited
	 * getters: songType shows getPlayCount(), lrcType shows getDuration() and mRecordId shows
	 * getTitle().
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append("Song{");
		sb.append("songId='").append(getSongId()).append('\'');
		sb.append(", songName='").append(getSongName()).append('\'');
		sb.append(", singer='").append(getSinger()).append('\'');
		sb.append(", songType=").append(getPlayCount());
		sb.append(", lrcType=").append(getDuration());
		sb.append(", state=").append(state);
		sb.append(", mRecordId='").append(getTitle()).append('\'');
		sb.append('}');
		return sb.toString();
	}

	public void setGuage(int key) {
		this.guage = key;
	}

	public void setHeaderUrl(String headerUrl) {
		this.mHeaderUrl = headerUrl;
	}

	/**
	 * Extends SongVersion's model with this song's own fields; isSupportScore comes from
	 * isPlayable rather than from the stored score.
	 */
	@Override
	public PlayerSongInfo toModel() {
		PlayerSongInfo r = super.toModel();
		r.songSrc = this.songSrc;
		r.album = this.album;
		r.songIndex = this.songIndex;
		r.isSupportScore = this.isPlayable();
		r.songGuideState = this.songGuideState;
		r.mSongPath = this.mp3PathOrUrl;
		r.isWeekTaskSong = this.isWeekTaskSong;
		r.minWeekTaskScore = this.minWeekTaskScore;
		r.icon = this.iconPath;
		// Replaces the mSongPath assigned just above, so the model ends up with the absolute path
		// (cached or from SongFileUtils), not mp3PathOrUrl.
		r.mSongPath = getMp3AbsolutePath();
		// With no cached list, SongFileUtils.collectSongFilePaths(this, false) supplies the paths
		// here, not getSongFilePaths as in getLrcAbsolutePaths.
		List<String> lrcPaths = this.lrcAbsolutePaths;
		if (null == lrcPaths) {
			lrcPaths = SongFileUtils.collectSongFilePaths(this, false);
		}
		// Only the first two paths are used: index 0 becomes mLrcPath and index 1 becomes
		// mLrcPath2. An empty list leaves both as super.toModel set them, and further entries are
		// ignored.
		if (0 < lrcPaths.size()) {
			r.mLrcPath = lrcPaths.get(0);
		}
		
		if (1 < lrcPaths.size()) {
			r.mLrcPath2 = lrcPaths.get(1);
		}
		return r;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	public void setKrSize(int krSize) {
		this.krSize = krSize;
	}

	public void setKrUrl(String krUrl) {
		this.krUrl = krUrl;
	}

	/**
	 * The name of the local recording this song stands for; RecordManager finds the record by it.
	 */
	public String getRecordKey() {
		return recordName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public void setRefrainName(String refrainName) {
		this.refrainName = refrainName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setLocalExtra(String localExtra) {
		this.localExtra = localExtra;
	}
}
