/*
 * Holds one recording's metadata and works out where its files live on disk. Every path starts
 * from getBasePath, which caches a directory built from the storage root, the record type and
 * recordName. getVocalBaseName caches a second prefix under that directory, and getPathForType
 * appends a fixed name for each numeric file code. The setters for recordName and recordType clear
 * both caches; assigning those public fields directly does not. Bits in flags, together with
 * stage, sourceType and songType, drive the yes/no checks, and getSongInfo wraps the record in a
 * SongInfo that is built once, on first use.
 */
package check;

import androidx.lifecycle.DateFormats;

import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Utils;
import app.chorus.ItemProvider;
import app.chorus.SongSource;
import app.data.SongInfo;
import app.util.AppLogger;
import app.util.KuroAppUtils;

import com.daldatia.base.MvpTransformerFactory;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import song.SongType;

import app.ads.FileUtils;

public class RecordData implements Serializable, Cloneable, SongSource, ItemProvider {
    public String sourceName;

    public int syncId;

    public String remark;

    public String coverPath;

    public RecordMagicValues magicValues;

    /**
     * Filled by getBasePath; setRecordName, setRecordType and reset set it back to null so the
     * next call rebuilds it.
     */
    public String cachedBasePath;

    /**
     * 2 or more makes isReady true and makes getBasePath ask for the built-in storage; 3 or more,
     * with flag 128 clear, is the recording stage.
     */
    public int stage;

    /**
     * A bit set tested through Utils; the bits checked in this class are 2, 4, 8, 16 and 128.
     */
    public int flags;

    public int position;

    public float otherScore;

    public boolean isUploaded;

    public String description;

    public int limitSongType;

    public long timestamp;

    public SongInfo localSong;

    public RecordClipInfo clipInfo;

    public int quality;

    public String baseName;

    public String lyricPath;

    /**
     * Prefix for the vocal files, derived from the base path; it is cleared together with
     * cachedBasePath.
     */
    public String vocalBasePath;

    public boolean isLocal = false;

    public boolean isSaved = false;

    public int songTime = 0;

    public float score = 0;

    public String songCode = null;

    public String songName = null;

    public String rawId = null;

    public String singer = null;

    public String mixFilePath = null;

    public String recordName = null;

    public String storageDir = null;

    public String lyricId = null;

    public String recordDate = null;

    public String recordTime = null;

    public int sampleCount = 0;

    public String lyricFile = null;

    public String refrainName = null;

    public int retryCount = 0;

    public int channelMode = 3;

    public String tag = null;

    /**
     * The default "0" counts as not online, like an id with no text, so a new record starts
     * offline.
     */
    public String recordId = "0";

    /**
     * Types 2 and 3 are recording mode, which stores files under the chorus directory; the default
     * 1 uses the record directory.
     */
    public int recordType = 1;

    public int recordSource = 0;

    public int duration = 0;

    /**
     * 3 makes getDisplayId return "-1", and 60001 keeps isOnline false whatever recordId holds.
     */
    public int sourceType = 0;

    public String extraInfo = null;

    public int uploadState = 0;

    public int channels = 1;

    public boolean isPaused = false;

    public SongType songType = SongType.UNKNOWN;

    // The fields below are those that the record's screens, players, share steps and its
    // database read and write besides the ones above.
    public String localId;
    public String onlineId;
    public String recordKey;
    public String songKey;
    public String name;
    public String subtitle;
    public String coverUrl;
    public String coverUrlMax;
    public String imagePath;
    public String category;
    public String tags;
    public String tag_1;
    public String extraTag;
    public String albumCategoryName;
    public String album;
    public int seriesCode;
    public int seriesId;
    public String seriesName;
    public int index;
    public int pos;
    public int count;
    public String number;
    public String latestValue;
    public String bizSrcPath;
    public int bizScene;
    public int level;
    public int courseType;
    public int payStatus;
    public boolean isVip;
    public int downloadPercent;
    public int smiseqid;
    public String photoId;
    public int logType;
    public long saveTime;
    public long createTime;
    public float ratio;
    public float playDuration;
    /** The record's file attachment (stored as JSON), its clip range and its piece range. */
    public Attachment file;
    public Attachment attachment;
    public Attachment pieceRange;
    public int status;
    public int mode;
    public int type;
    public int recType;
    public int recordMode;
    public int recordStatus;
    public int subType;
    public int trackType;
    public int singerType;
    public int songSource;
    public String songIndex;
    public String extra;
    public String message;
    public String deviceId;
    public String competitionId;
    public String chorusId;
    public String originateChorusRecId;
    public String partnerNames;
    public int chorusType;
    public int chorusPart;
    public int chorusMode;
    public int chorusFlags;
    public int duet;
    public String accompaniment;
    public int lrcType;
    public int mixMode;
    public int effectFlags;
    public int encodeOption;
    public boolean edited;
    public boolean effectChanged;
    public boolean magicEdited;
    public boolean headsetOn;
    public boolean monitorEnabled;
    public boolean canAutoPlay;
    public boolean showConfirm;
    public boolean hideStar;
    public boolean isShareBlocked;
    public boolean unShelve;
    public boolean uploadVocal;
    public boolean hasAccapella;
    public int applyCount;
    public int completed;
    public int progress;
    public int positionSec;
    public int durationSec;
    public int songDuration;
    public int singTime;
    public float playbackRate = 1f;
    public float originalScore;
    public int totalScore;
    public int scoreMode;
    public int scoreState;
    public String scoreDetail;
    public String skillDetail;
    public String magicValueText;
    public String newScoreStr;
    public String newVersion;
    public String recordVolumeValue;
    public String engineVersion;
    public String playProgress;
    public String playTime;
    public String recordingId;
    public String roomCode;
    public int shareSource;
    public int shareState;
    public int shareType;
    public int contributeType;
    public int uploadMode;
    public int uploadStatus;
    public int uploadType;
    public String vocalFile;
    public Object uploadInfo;

    /**
     * combine file path
     */
    public String getPathForType(int fileType, boolean checkStorage) {
        // Appends a fixed name for the numeric file code to a directory; any code not listed
        // returns null. Codes 260, 277 and 278 always use the base path. The other codes switch to
        // SongFileUtils.getExternalRecordDir() when checkStorage is true and isLocal is false.
        // Example: with base path .../record/abc/, code 260 gives .../record/abc/mix. getBasePath
        // is called even when the external directory ends up being used.
        String basePath = getBasePath();
        switch (fileType) {
            case 258:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "tone";
            case 260:
                return basePath + "mix";
            case 261:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "rFile05";
            case 269:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "rFile06";
            case 270:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "rFile07";
            case 271:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "rFile11";
            case 272:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "rFile12";
            case 273:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "rFile13";
            case 274:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "rFile14";
            case 275:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "rFile15";
            case 276:
                return (checkStorage && !isLocal ? SongFileUtils.getExternalRecordDir() : basePath) + "rFile16";
            case 277:
                return basePath + "rFile17";
            case 278:
                return basePath + "rFile18";
            default:
                return null;
        }
    }

    public String getBasePath() {
        // Built once and cached. Stage 2 or above asks getStoragePath for the built-in storage; changing stage
        // later does not rebuild the path.
        if (cachedBasePath == null) {
            cachedBasePath = buildBasePath(2 <= stage);
        }
        return cachedBasePath;
    }

    public String buildBasePath(boolean checkStorage) {
        // Builds storage root + (chorus directory for record types 2 and 3, otherwise
        // MdkbKge/record) + separator + recordName + separator. Example: recordName abc with
        // recordType 1 gives root + MdkbKge/record/abc/.
        String prefix = FileUtils.getStoragePath(checkStorage) + (isRecordingMode() ? KuroAppUtils.chorusRecordDir : "MdkbKge/record");
        String separator = File.separator;
        return prefix + separator + recordName + separator;
    }

    public int getScore() {
        // Rounds half up. Example: 87.5 gives 88 and 87.4 gives 87.
        return Math.round(score);
    }

    public String getDisplayId() {
        // Records whose sourceType is 3 show "-1" in place of their song code.
        return 3 == sourceType ? "-1" : songCode;
    }

    /**
     * Returns the vocal base file name without extension, cached after the first call.
     */
    public String getVocalBaseName() {
        String vocalBasePath = this.vocalBasePath;
        // The cached value is cleared by setRecordName and by setRecordType.
        if (vocalBasePath == null || vocalBasePath.isEmpty()) {
            this.vocalBasePath = getBasePath() + "vocal";
        }
        return this.vocalBasePath;
    }

    /**
     * Returns the vocal recording file name with .kuro1 extension.
     */
    public String getVocalFileName() {
        return getVocalBaseName() + ".kuro1";
    }

    /**
     * mix file
     */
    public String getMixFileName() {
        // Built on the vocal prefix (…vocal_mix), unlike getMixPath, which uses the base path and
        // code 260 (…mix).
        return getVocalBaseName() + "_mix";
    }

    public boolean isRecordingMode() {
        int type = recordType;
        return 3 == type || 2 == type;
    }

    public String getRecordId() {
        return recordId;
    }

    public boolean isOnline() {
        // True only when sourceType is not 60001 and recordId has text other than "0".
        return 60001 != sourceType && Utils.hasText(recordId) && !Objects.equals(recordId, "0");
    }

    public boolean hasFlag8() {
        return Utils.hasFlags(flags, 8);
    }

    public boolean hasFlag16() {
        return Utils.hasFlags(flags, 16);
    }

    public boolean hasRefrainClip() {
        // Needs both flag 16 and a clip that contains the refrain; a clip without flag 16 does not
        // count.
        if (hasFlag16()) {
            RecordClipInfo info = clipInfo;
            if (info != null && info.isContainRefrain()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasFlag128() {
        return Utils.hasFlags(flags, 128);
    }

    public boolean isYoutubeSynced() {
        // The two YouTube checks differ only in flag 4, and both are false for any other songType.
        return SongType.YOUTUBE == songType && Utils.hasFlags(flags, 4);
    }

    public boolean isYoutubeNotSynced() {
        return SongType.YOUTUBE == songType && !Utils.hasFlags(flags, 4);
    }

    public void setClipInfoFromJson(String dataStr) {
        RecordClipInfo info = null;
        // Null or unparsable text sets clipInfo to null, which replaces any clip that was there
        // before.
        if (dataStr != null) {
            try {
                Gson gson = MvpTransformerFactory.getGson();
                info = gson.fromJson(dataStr, RecordClipInfo.class);
            } catch (Exception e) {
                // unparsable data leaves the clip info empty
            }
        }
        clipInfo = info;
    }

    @Override
    public void enableFlags(int... requiredFlags) {
        // Adds the given bits to flags; disableFlags below removes them the same way.
        flags = Utils.orFlags(flags, requiredFlags);
    }

    @Override
    public void disableFlags(int... requiredFlags) {
        flags = Utils.clearFlags(flags, requiredFlags);
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
        // Both cached paths contain recordName, so without this reset getBasePath would keep
        // returning the old directory.
        cachedBasePath = null;
        vocalBasePath = null;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void updateTimestamp() {
        long currentTimeMillis = System.currentTimeMillis();
        // Formats the current time as yyyyMMddHHmmss. Characters 0-4, 4-6 and 6-8 give year, month
        // and day, joined with the localized year, month and day strings; characters 8-10 and
        // 10-12 give hour and minute.
        String dateStr = DateFormats.format("yyyyMMddHHmmss", new Date(currentTimeMillis));
        String timeStr = null;
        String dateText;
        if (dateStr != null && !"".equals(dateStr)) {
            String year = dateStr.substring(0, 4);
            String month = dateStr.substring(4, 6);
            String day = dateStr.substring(6, 8);
            dateText = year + HeroApplication.instance.getResources().getString(R.string.year_str) + month
                    + HeroApplication.instance.getResources().getString(R.string.month_str) + day
                    + HeroApplication.instance.getResources().getString(R.string.day_str);
        } else {
            dateText = null;
        }
        recordDate = dateText;
        // recordTime is HH:mm; if formatting produced nothing, both recordDate and recordTime
        // become null.
        recordTime = dateStr != null && !"".equals(dateStr) ? dateStr.substring(8, 10) + ":" + dateStr.substring(10, 12) : timeStr;
        timestamp = currentTimeMillis;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
        // The record type chooses between the chorus directory and the record directory in
        // buildBasePath, so the cached paths are dropped here.
        cachedBasePath = null;
        vocalBasePath = null;
    }

    public boolean checkRecInfo(String sId) {
        // An empty id fails at once. Otherwise the id must equal getRecInfoCheckStr exactly, so
        // any change to the listed fields or to the mix file's contents fails the check.
        if (sId.length() <= 0) {
            return false;
        }
        AppLogger.getInstance().log("***********************checkRecInfo:" + sId + ",getRecInfoCheckStr:"
                + getRecInfoCheckStr() + ",res:" + sId.equals(getRecInfoCheckStr()));
        return sId.equals(getRecInfoCheckStr());
    }

    public void setRefrainName(String refrainName) {
        this.refrainName = refrainName;
        SongInfo entry = localSong;
        if (entry != null) {
            // Keeps an already built SongInfo in step; if it does not exist yet, getSongInfo
            // copies refrainName when it builds it.
            entry.setRefrainName(refrainName);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // magicValues is copied so edits on the copy stay separate. localSong and clipInfo stay
        // shared, and a null magicValues throws NullPointerException.
        RecordData data = (RecordData) super.clone();
        data.magicValues = magicValues.clone();
        return data;
    }

    public RecordData copyRecordData() throws CloneNotSupportedException {
        // Same copy as clone, except that a null magicValues stays null.
        RecordData data = (RecordData) super.clone();
        data.magicValues = magicValues == null ? null : magicValues.clone();
        return data;
    }

    public boolean isRecordingStage() {
        // Stage 3 or higher, and flag 128 not set.
        return 3 <= stage && !hasFlag128();
    }

    public SongType getSongType() {
        return songType;
    }

    @Override
    public boolean hasFlags(int... requiredFlags) {
        return Utils.hasFlags(flags, requiredFlags);
    }

    public boolean isYoutubeAndRecordingStage() {
        return isYoutubeSynced() && isRecordingStage();
    }

    public int getAverageScore() {
        // Example: score 80 and otherScore 91 give 171*0.5 = 85.5, which rounds to 86.
        return Math.round((score + otherScore) * 0.5F);
    }

    public String getLocalDescription() {
        // The local record's description, as getSongInfo hands it to its SongInfo.
        return description;
    }

    public SongInfo getSongInfo() {
        if (localSong == null) {
            (localSong = new SongInfo()).setInternalSongType(SongType.RECORD_LOCAL);
            localSong.setDuration(duration);
            localSong.setSourceType(sourceType);
            localSong.setSongId(songCode);
            localSong.setRecordId(recordId);
            localSong.setSongName(songName);
            localSong.setDescription(description);
            localSong.setSinger(singer);
            localSong.setSongTime(String.valueOf(songTime));
            localSong.setItemType(3);
            localSong.setRefrainName(refrainName);
            localSong.setRecordName(recordName);
            // The SongInfo points back to this record, so the two refer to each other.
            localSong.setRecordData(this);
            localSong.setLimitSongType(limitSongType);
        }
        return localSong;
    }

    public int hasFlag2() {
        // Returns the flag as 1 or 0 instead of a boolean.
        return Utils.hasFlags(flags, 2) ? 1 : 0;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getRecordModeIndex() {
        int type = recordType;
        // Maps recordType 2 to 1 and 3 to 2; every other type gives 0.
        if (type != 2) {
            if (type != 3) {
                return 0;
            }
            return 2;
        }
        return 1;
    }

    /**
     * get mp3 path
     */
    public String getMixPath() {
        return getFilePath(260);
    }

    public String getMixFileNameWithExt() {
        return getMixPath() + ".kuro1";
    }

    @Override
    public String toString() {
        return "RecordData{songName='" + songName + '\'' + ", singer='" + singer + '\'' + ", recordName='" + recordName
                + '\'' + ", recordType=" + recordType + '}';
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }

    @Override
    public String getSongId() {
        return songCode;
    }

    public String getRefrainPath() {
        return getFilePath(270);
    }

    public String getRecordPath() {
        return getFilePath(269);
    }

    public String getRecInfoCheckStr() {
        String mixFile = getMixFileNameWithExt();
        // The fields are joined with "|" in a fixed order and the .kuro1 mix file's checksum is
        // added last; changing the order or the set of fields changes the string that checkRecInfo
        // compares against.
        return songCode + "|" + songName + "|" + singer + "|" + rawId + "|" + lyricId + "|" + score + "|" + recordType
                + "|" + recordId + "|" + duration + "|" + KCryptor.getFileChecksum(mixFile);
    }

    public String getFilePath(int fileType) {
        // Passes false, so every path from here uses the base path and never the external
        // directory.
        return getPathForType(fileType, false);
    }

    public RecordData copy() {
        try {
            return copyRecordData();
        } catch (CloneNotSupportedException e) {
            // copyRecordData throws only if the class were not Cloneable, which it is, so the
            // wrapping is for the checked signature.
            throw new IllegalStateException(e);
        }
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /** The attachment from its stored JSON; an empty or unreadable text leaves none. */
    public void setFile(String json) {
        Attachment attachment = null;
        if (json != null && !json.isEmpty()) {
            try {
                attachment = MvpTransformerFactory.getGson().fromJson(json, Attachment.class);
            } catch (Exception e) {
                // unreadable text leaves no attachment
            }
        }
        file = attachment;
    }

    public void setPlayFile(String path) {
        vocalFile = path;
    }

    /** Forgets the cached paths and the edit state, so they are worked out again. */
    public void reset() {
        cachedBasePath = null;
        vocalBasePath = null;
        effectChanged = false;
        magicEdited = false;
    }

    public String toJsonText() {
        // Gson writes every non-transient field, including the cached paths.
        return MvpTransformerFactory.getGson().toJson(this);
    }

    public String getSingerName() {
        return singer;
    }

    public String getSongCode() {
        return songCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getExtra() {
        return extra;
    }

    public int getQuality() {
        return quality;
    }

    public int getGrade() {
        return level;
    }

    @Override
    public SongInfo getSource() {
        return getSongInfo();
    }

    @Override
    public String getTitle() {
        return songName;
    }

    @Override
    public SongType getPlayerInfo() {
        return songType;
    }

    @Override
    public int getPlayCount() {
        return sourceType;
    }


    public int getChorusIndex() {
        return chorusPart;
    }

    public String getTrackId() {
        return lyricId;
    }

    /** The plain vocal, decrypted from the encrypted one (getVocalFileName). */
    public String getVocalPath() {
        return getVocalBaseName() + ".wav";
    }

    /** The vocal as the microphone recorded it, before effects. */
    public String getRawVocalPath() {
        return getVocalBaseName() + "_raw.wav";
    }

    public String getWavePath() {
        return getFilePath(258);
    }


    public String getVideoPath() {
        return getFilePath(277);
    }

    public boolean hasEncRecord() {
        // This and the hasX checks below build the path again and ask the disk on each call, so
        // their answers follow files created or removed meanwhile.
        return new File(getFilePath(278)).exists();
    }

    public boolean hasMixFile() {
        return new File(getMixFileNameWithExt()).exists();
    }

    public boolean hasMp3() {
        return new File(getMixPath()).exists();
    }

    public boolean hasLocalVocal() {
        return new File(getVocalFileName()).exists();
    }

    public boolean hasVideo() {
        return new File(getFilePath(277)).exists();
    }

    public boolean hasLrcFile() {
        return new File(getFilePath(275)).exists();
    }

    public boolean hasBeautifiedAccapella() {
        return hasAccapella && hasFlag8();
    }

    public boolean hasClip() {
        return clipInfo != null;
    }

    public boolean hasMixTrack() {
        return mixMode != 0;
    }

    public boolean hasSecondTrack() {
        return channels > 1;
    }

    public boolean isTrackSplit() {
        return trackType == 1;
    }

    public boolean isReady() {
        return stage >= 2;
    }


    public boolean isDuet() {
        return duet != 0;
    }

    public boolean isOffline() {
        return !isOnline();
    }

    public boolean isOnlineSong() {
        return sourceType == 0 && songCode != null;
    }

    public boolean isLocked() {
        return payStatus != 0;
    }

    public boolean isRecordable() {
        // isRecordable and isPracticeMode are exact opposites on recordMode 3.
        return recordMode != 3;
    }

    public boolean isPracticeMode() {
        return recordMode == 3;
    }

    public boolean isSimpleMode() {
        return mode == 1;
    }

    public boolean isRank() {
        return scoreMode == 3;
    }

    public boolean isSinglePage() {
        return chorusPart == 0;
    }

    public boolean isPieceSong() {
        return pieceRange != null;
    }

    public boolean isMagicEnabled() {
        // These three checks return false when magicValues is null.
        return magicValues != null && magicValues.enabled;
    }

    public boolean isTuned() {
        return magicValues != null && magicValues.adjust != 0;
    }

    public boolean isPitchShifted() {
        return magicValues != null && magicValues.keyValue != 0;
    }

    public boolean isUseDefaultStar() {
        return scoreState == 0;
    }

    public boolean isRecordShareable() {
        // Requires isOnline as well as no share block.
        return isOnline() && !isShareBlocked;
    }


    public boolean isYoutubeRecord() {
        // YouTube records that are not recording types 2 or 3.
        return SongType.YOUTUBE == songType && !isRecordingMode();
    }

    public boolean isYoutubeMv() {
        return SongType.YOUTUBE == songType && hasVideo();
    }

    public boolean isYoutubeDuet() {
        return SongType.YOUTUBE == songType && isDuet();
    }
}
