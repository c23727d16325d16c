/*
 * Song reply model that also acts as a Response and as a RoomUserProvider. Gson fills the song
 * structure list, the lyric url list, the lyric size list and the result code from keys a42, js,
 * ks and o. The list getters return an empty list in place of null. createAction turns this song
 * plus the requesting user into a RoomSong, toModel extends the base player model, and the two
 * hasMissing checks probe the local disk for the song's files.
 */
package app.chorus;

import app.audio3.FileUtils;
import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.data.PlayerSongInfo;
import app.data.SongInfo;
import app.live.room.RoomSong;
import app.live.room.RoomUser2;
import app.live.room.RoomUser3;
import app.live.room.RoomUserProvider;
import com.google.gson.annotations.SerializedName;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import java.io.File;
import java.util.Collections;
import java.util.List;
import kotlin.text.StringsKt;
import song.SongType;

public class KSongInfo extends SongInfo implements Response, RoomUserProvider {
    @SerializedName("a42") private List<SongStructure> mSongStructureList;
    @SerializedName("js") private List<String> mLrcList;
    @SerializedName("ks") private List<Integer> mLrcSizeList;
    @SerializedName("o") private String mCode;
    private String mLrcSettingUrl;
    private String backupsSongPath;
    private String backupsLrcPath;
    private int backupsSongSize;
    private int youtubeSongType;

    @Override
    public String getCode() {
        return mCode;
    }

    public String getBackupsSongPath() {
        return backupsSongPath;
    }

    public String getBackupsLrcPath() {
        return backupsLrcPath;
    }

    public int getBackupsSongSize() {
        return backupsSongSize;
    }

    public List<String> getLrcList() {
        return mLrcList == null ? Collections.emptyList() : mLrcList;
    }

    public String getLrcSettingUrl() {
        return mLrcSettingUrl;
    }

    public List<Integer> getLrcSizeList() {
        return mLrcSizeList == null ? Collections.emptyList() : mLrcSizeList;
    }

    public List<SongStructure> getSongStructureList() {
        return mSongStructureList == null ? Collections.emptyList() : mSongStructureList;
    }

    @Override
    public RoomSong createAction(RoomUser2 user) {
        // The auto-play flag comes from SongFileUtils.isNoIdSong. It replaces the song name with a
        // fixed string resource as the title, and it becomes the "1"/"0" autoPlay argument.
        boolean isAutoPlay = SongFileUtils.isNoIdSong(this);
        // noDuration is "1" only for a zero duration. The duration itself is still passed as its
        // decimal string, so 0 gives "0".
        String noDuration = getDuration() == 0 ? "1" : "0";
        String songIndex = String.valueOf(getSongIndex());
        String singerName = getSinger();
        String lyricUrl = getLrcPathOrUrl();
        String singerHeadUrl = getHeaderUrl();
        String songKey = getSongInitialIndex();
        String duration = String.valueOf(getDuration());
        String title;
        if (isAutoPlay) {
            title = HeroApplication.instance.getString(R.string.compere_02);
        } else {
            title = getSongName();
        }
        String sourceType = String.valueOf(SongFileUtils.getSongSourceType(this));
        String score = String.valueOf(getYouTubeLrcOffsetMillis());
        String level = String.valueOf(getYouTubeSongId());
        String youTubeVideoUrl = getYouTubeVideoId();
        String songId = getSongId();
        String coverUrl = getIconPath();
        String songTitle = getTitle();
        String songUrl = getMp3PathOrUrl();
        SongType playerInfo = getPlayerInfo();
        // A null player type falls back to SongType.UNKNOWN, so getType and the switch below never
        // see null. A switch on a null enum would throw.
        SongType songType = playerInfo == null ? SongType.UNKNOWN : playerInfo;
        int type = songType.getType();
        String albumName = getAlbum();
        String extraInfo = getSongTime();
        String autoPlay = isAutoPlay ? "1" : "0";
        // The cast requires a RoomUser3; any other RoomUser2 throws ClassCastException here.
        RoomUser3 user3 = (RoomUser3) user;
        String roomUserIcon = user3.getRoomUserIcon();
        String roomUserName = user3.getRoomUserName();
        String userTitle = user3.getTitle();
        String nickname = user3.getNickname();
        String charmValue = user3.getCharmValue();
        String tag = user3.getTag();
        Integer decorateType = user3.getRoomUserDecorateType();
        int vip = user3.isVip() ? 1 : 0;
        int isRecord;
        // Only the two record types count as a recording; every other type, UNKNOWN included,
        // gives 0.
        switch (songType) {
            case RECORD_NET:
            case RECORD_LOCAL:
                isRecord = 1;
                break;
            default:
                isRecord = 0;
                break;
        }
        // Compares against getPlayerInfo directly, so a null player type gives 0 here as well.
        int isLocalRecord = SongType.RECORD_LOCAL == getPlayerInfo() ? 1 : 0;
        int localFile = SongUtil.INSTANCE.isLocalFile(this) ? 1 : 0;
        // The constructor arguments are positional, so their order must match RoomSong's
        // parameters exactly. The trailing constants are passed unchanged. The song's initial
        // index, YouTube lyric offset, YouTube song id and song time go to RoomSong's
        // song_initial, timeDifference, twSongIdStr and songTime.
        return new RoomSong(songIndex, singerName, albumName, noDuration, roomUserIcon, roomUserName, userTitle,
                nickname, null, songUrl, null, lyricUrl, songTitle, duration, title, null, sourceType, singerHeadUrl,
                coverUrl, songKey, score, level, youTubeVideoUrl, "youtube_normal_mark", songId, extraInfo,
                charmValue, tag, decorateType, autoPlay, vip, isRecord, isLocalRecord, localFile, null, null, type,
                34048, 12);
    }

    public int getYoutubeSongType() {
        return youtubeSongType;
    }

    /**
     * Returns true at the first lyric path that does not exist. An empty path list returns false.
     */
    public boolean hasMissingLrcFile() {
        List<String> lrcAbsolutePaths = getLrcAbsolutePaths();
        for (int index = 0; index < lrcAbsolutePaths.size(); index++) {
            if (!FileUtils.fileExists(lrcAbsolutePaths.get(index))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMissingSongFile() {
        String songBaseDir = SongFileUtils.getSongBaseDir(this);
        // The song file name may join several names with "|", and each name is resolved under the
        // song's base directory. For example, base /x with name "a|b" checks /x/a and /x/b, or
        // /x/a.1 and /x/b.1 for a YouTube song. The first missing file returns true.
        for (String str : StringsKt.split(SongFileUtils.getSongFileName(this), new String[]{"|"}, false, 0)) {
            String format = songBaseDir + File.separator + str;
            if (SongType.YOUTUBE == getPlayerInfo()) {
                format = format + ".1";
            }
            if (!FileUtils.fileExists(format)) {
                return true;
            }
        }
        return false;
    }

    public void setCode(String str) {
        mCode = str;
    }

    public void setLrcList(List<String> list) {
        mLrcList = list;
    }

    public void setLrcSettingUrl(String str) {
        mLrcSettingUrl = str;
    }

    public void setLrcSizeList(List<Integer> list) {
        mLrcSizeList = list;
    }

    @Override
    public boolean isReady() {
        // Uses the same test as the auto-play flag in createAction.
        return SongFileUtils.isNoIdSong(this);
    }

    @Override
    public PlayerSongInfo toModel() {
        PlayerSongInfo toKGPlayInfo = super.toModel();
        toKGPlayInfo.mYouTubeVideoId = getYouTubeVideoId();
        toKGPlayInfo.mvUrl = getMvUrl();
        toKGPlayInfo.mDuet = getPosition();
        toKGPlayInfo.mOriginalScore = getOriginalScore();
        // The local song path goes into the model only for a local file with a positive size.
        // Otherwise mSongPath keeps whatever super.toModel set.
        if (SongUtil.INSTANCE.isLocalFile(this) && getSongSize() > 0) {
            toKGPlayInfo.mSongPath = SongFileUtils.getSongFilePath(this);
        }
        return toKGPlayInfo;
    }

    @Override
    public boolean isSuccess() {
        // Any code other than the exact string "0", null included, counts as failure. The
        // remaining Response methods return fixed values.
        return mCode != null && mCode.equals("0");
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public boolean hasNextPage() {
        return false;
    }
}
