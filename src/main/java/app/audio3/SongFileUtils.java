/*
 * Classifies songs and builds the paths and cache keys of their files. getSongSourceType resolves
 * a song's SongType, inferring one from play count and title when it is UNKNOWN, and turns it into
 * the SongOrigin code that RecordUtils compares. getLrcFileNames, getSongDirectory and
 * collectSongFilePaths together give each lyric file's full path, and deleteSongFiles removes the
 * paths another job yields. The other path builders pick a storage root by whether the version is
 * at least 2 and a folder by player type, while the small predicates test ids, positions and
 * numeric type codes.
 */
package app.audio3;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.account.AccountBindingManager;
import app.chorus.EmptyResponse;
import app.chorus.KSongInfo;
import app.chorus.SongSource;
import app.chorus.SongVersion;
import app.data.SongInfo;
import app.download.LocalSongManager;
import app.util3.ListUtil;
import app.util.KuroAppUtils;

import com.daldatia.base.CachePaths;

import net.sourceforge.pinyin4j.PinyinHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import song.SongOrigin;
import song.SongType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class SongFileUtils {

    /**
     * Null-safe: a null source is never special; otherwise only the song id "12821" matches.
     */
    public static boolean isSpecialSong(SongSource songInfo) {
        return Utils.isNotNull(songInfo)? isSpecialSongId(songInfo.getSongId()) : false;
    }

    public static boolean isSpecialSongId(String songId) {
        return ("12821".equals(songId));
    }

    /**
     * Returns a code, checked in this order: 1 for an empty name, 2 for more than 10 characters, 3
     * when any character is outside ASCII letters and the CJK ideograph range in the pattern, else
     * 0. Example: "ab1" gives 3, while any 11-character name gives 2 whatever it contains. The
     * pattern is compiled on every call.
     */
    public static int checkNameValidity(String name) {
        if (Utils.isEmptyString(name)) {
            return 1;
        }
        if (10 < name.length()) {
            return 2;
        }
        boolean usetestServer = KuroAppUtils.useTestServer;
        if (!Pattern.compile("^[a-zA-Z一-龥]+$").matcher(name).matches()) {
            return 3;
        }
        return 0;
    }

    /**
     * Paths are produced lazily by songFilePaths (DeleteSongFilesJob.kt), so each file is deleted
     * as soon as it is yielded.
     */
    public static void deleteSongFiles(SongVersion song, boolean deleteLrc, boolean deleteLrc1k, boolean deleteLrc2, boolean deleteLrc3) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("hb.m1", "deleteSongFiles: " + song.getId());
        }
        Iterator<String> iterator = DeleteSongFilesJobKt.songFilePaths(deleteLrc, song, deleteLrc1k, deleteLrc2, deleteLrc3).iterator();
        while (iterator.hasNext()) {
            FileUtils.deleteFile((String) iterator.next());
        }
    }

    /**
     * True for a chorus song, for any EmptyResponse, or for a play count of 60001; every other
     * song gives false.
     */
    public static boolean needsSpecialHandling(SongVersion song) {
        if (!song.isChorus()) {
            if (!(song instanceof EmptyResponse)) {
                if (60001 != song.getPlayCount()) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * A known type is used as it is. For UNKNOWN, a play count other than 60001 with a title that
     * is non-empty and not "0" makes it CHORUS; otherwise the play count decides: 1 YOUTUBE, 60001
     * USER_ACCOMPANIMENT, 3 LOCAL_SD, anything else SYSTEM. Example: UNKNOWN, play count 3 and
     * title "0" skip CHORUS and become LOCAL_SD.
     */
    public static int getSongSourceType(SongSource songInfo) {
        SongType songType = songInfo.getPlayerInfo();
        // Breaking out of this label once CHORUS is chosen keeps the play-count fallback below
        // from overwriting it.
        resolve:
        {
            if (SongType.UNKNOWN == songType) {
                if (60001 != songInfo.getPlayCount()) {
                    CharSequence title = songInfo.getTitle();
                    if (title != null) {
                        boolean hasTitle;
                        if (1 == (title.length() > 0 ? 1 : 0)) {
                            hasTitle = true;
                        } else {
                            hasTitle = false;
                        }
                        if (hasTitle) {
                            if (!Intrinsics.areEqual("0", songInfo.getTitle())) {
                                songType = SongType.CHORUS;
                                break resolve;
                            }
                        }
                    }
                }
                if (1 == songInfo.getPlayCount()) {
                    songType = SongType.YOUTUBE;
                } else {
                    if (60001 == songInfo.getPlayCount()) {
                        songType = SongType.USER_ACCOMPANIMENT;
                    } else {
                        if (3 == songInfo.getPlayCount()) {
                            songType = SongType.LOCAL_SD;
                        } else {
                            songType = SongType.SYSTEM;
                        }
                    }
                }
            }
        }

        // Because the switch works on ordinals, reordering SongType's constants changes which
        // origin each type gets: ordinals 2 and 9 give YOUTUBE, 1 SYSTEM, 3 HC, 4 USER, 6 PC, and
        // 5 or any other LOC.
        SongOrigin origin;
        // Mapped by the ordinal of SongType
        switch (songType.ordinal()) {
            case 2:
            case 9:
                origin = SongOrigin.YOUTUBE;
                break;
            case 1:
                origin = SongOrigin.SYSTEM;
                break;
            case 3:
                origin = SongOrigin.HC;
                break;
            case 4:
                origin = SongOrigin.USER;
                break;
            case 6:
                origin = SongOrigin.PC;
                break;
            case 5:
                origin = SongOrigin.LOC;
                break;
            default:
                origin = SongOrigin.LOC;
                break;
        }

        return origin.getType();
    }


    /**
     * Builds a placeholder SongInfo: id "-3", which isNoIdValue recognises, lrcType 4, "#" for
     * every index, a fixed time of "100", the name from the compere_01 string resource and the
     * singer from the artist of the current user's talent account.
     */
    public static SongInfo createCompereSong() {
        SongInfo song = new SongInfo();
        song.setSongName(HeroApplication.instance.getString(R.string.compere_01));
        song.setSongId("-3");
        song.setSongType(0);
        song.setLrcType(4);
        song.setSongIndex("#");
        song.setArtistIndex("#");
        song.setSongInitialIndex("#");
        song.setSinger(AccountBindingManager.getInstance().getTalentAccount(AppConfig.getUserId()).artist);
        song.setSongChannelType(2);
        song.setSongTime("100");
        song.setState(3);
        return song;
    }

    /**
     * Uses the simple form, so a KSongInfo's lyric count follows its own lyric lists.
     */
    public static List<String> getSongFilePaths(SongVersion song) {
        List<String> id = collectSongFilePaths(song, true);
        return id;
    }

    /**
     * A song whose getDuration is 4 gives an empty list. A local file gives at most its one cached
     * lyric path, left out when null or empty; any other song joins its directory with names from
     * getLrcFileNames.
     */
    public static List<String> collectSongFilePaths(SongVersion song, boolean isSimple) {
        String dir;
        ArrayList<String> id = new ArrayList<>();
        if (song.getDuration() != 4) {
            if (SongUtil.INSTANCE.isLocalFile(song)) {
                dir = SongUtil.INSTANCE.cacheLyricFile(song);
                if (dir != null && !dir.isEmpty()) {
                    id.add(dir);
                }
            } else {
                String songDirectory = SongFileUtils.getSongDirectory(song);
                List<String> lrcFileNames = SongFileUtils.getLrcFileNames(song, isSimple);
                int lrcCount = 1;
                // For these four types the count is how many of lrcSize and lrc2Size are positive,
                // so 0, 1 or 2; other types keep 1. Example: lrcSize 0 and lrc2Size 5 give 1, so
                // only the first name, the plain ".lrc" one, is used, not the "_2" one.
                switch (song.getPlayerInfo()) {
                    case YOUTUBE:
                    case CHORUS:
                    case SYSTEM:
                    case USER_ACCOMPANIMENT:
                        lrcCount = song.getLrcSize() > 0? 1 : 0;
                        if (song.getLrc2Size() > 0) ++lrcCount;
                        break;
                    default:
                }

                // The loop stops at the smaller of the name count and the lyric count; an empty
                // name stands for the directory itself.
                for (int i = 0; i < Math.min(lrcFileNames.size(), lrcCount); ++i) {
                    String lrcFileName = lrcFileNames.get(i);
                    id.add((Utils.isEmptyString(lrcFileName)) ? songDirectory : (songDirectory + File.separator + lrcFileName));
                }
            }
        }
        return id;
    }

    public static List<String> getLrcFiles(SongVersion song) {
        return getLrcFileNames(song, true);
    }

    /**
     * Gives names only, with no directory. Local SD and PC songs get one name from their display
     * id; others take theirs from the local file name, from the chorus or non-simple rules, or
     * fall back to a single "<id>.lrc".
     */
    public static List<String> getLrcFileNames(SongVersion song, boolean isSimple) {
        String lrcName;
        if(song.getPlayerInfo() == SongType.LOCAL_SD || song.getPlayerInfo() == SongType.LOCAL_PC) {
            lrcName = song.getDisplayId();
            // The text after the last dot is replaced by "lrc", so "song.mp3" becomes "song.lrc";
            // with no dot the display id is kept whole. substring(endIndex) is the empty tail.
            int dotIndex = lrcName.lastIndexOf(".");
            if (dotIndex != -1) {
                int startIndex = dotIndex + 1;
                int endIndex = lrcName.length();
                if (endIndex >= startIndex) {
                    lrcName = lrcName.substring(0, startIndex) + "lrc" + lrcName.substring(endIndex);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("End index (");
                    message.append(endIndex);
                    message.append(") is less than start index (");
                    message.append(startIndex);
                    message.append(").");
                    throw new IndexOutOfBoundsException(message.toString());
                }
            }
            return ListUtil.singletonListOf(lrcName);
        } else {
            List<String> lrcFileList = null;
            collect:
            {
                // With a version above 0 and a non-empty local file name, only the text before the
                // first "#" counts; it is split on "|" and each piece gets ".0". Example: "a|b#c"
                // gives ["a.0", "b.0"].
                if (song.getVersion() > 0) {
                    String localFileName = song.getLocalFileName();
                    boolean hasLocalFile;
                    if (localFileName.length() > 0) {
                        hasLocalFile = true;
                    } else {
                        hasLocalFile = false;
                    }
                    if (hasLocalFile) {
                        String fileNames = song.getLocalFileName();
                        List<String> parts = StringsKt.split(fileNames, new String[]{"#"}, false, 0);
                        String firstPart = CollectionsKt.getOrNull(parts, 0);
                        if (firstPart != null) {
                            List<String> names = StringsKt.split(firstPart, new String[]{"|"}, false, 0);
                            ArrayList<String> numberedNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(names, 10));
                            lrcFileList = numberedNames;
                            Iterator<String> iterator = names.iterator();

                            while (iterator.hasNext()) {
                                numberedNames.add(iterator.next() + ".0");
                            }
                        }
                        break collect;
                    }
                }
                // A non-simple call asks for both "<id>.lrc" and "<id>_2.lrc". A simple call on a
                // KSongInfo takes the larger of its two lyric list sizes instead: 0 yields an
                // empty list, which the fallback below keeps empty because it is not null; 1 gives
                // only the first name, and 2 or more give both.
                boolean isChorus = song instanceof KSongInfo;
                if (isChorus || !isSimple) {
                    ArrayList<String> lrcs = new ArrayList<>();
                    lrcFileList = lrcs;
                    int lrcCount = 2;
                    if (isSimple && isChorus) {
                        KSongInfo chorusSong = (KSongInfo) song;
                        lrcCount = Math.max(chorusSong.getLrcList().size(), chorusSong.getLrcSizeList().size());
                    }

                    if (lrcCount > 0) {
                        lrcs.add(song.getDisplayId() + ".lrc");
                    }

                    if (1 < lrcCount) {
                        lrcs.add(song.getDisplayId() + "_2.lrc");
                    }
                }
            }
            // Any case that built no list, such as a simple call on a song that is not a
            // KSongInfo, gets the single default name.
            if (lrcFileList == null) {
                lrcFileList = Collections.singletonList(song.getDisplayId() + ".lrc");
            }
            return lrcFileList;
        }
    }


    /**
     * A song with a version above 0 and a local file name, unless its play count is 3, keeps its
     * files in one fixed folder under the app's files dir. Otherwise the folder depends on the
     * player type under a storage root; LOCAL_SD and LOCAL_PC return fixed local-song folders at
     * once, ignoring the root.
     */
    public static String getSongDirectory(SongVersion song) {
        String directory;
        boolean hasLocalFile;
        if (song.getVersion() > 0 && Utils.hasText(song.getLocalFileName())) {
            hasLocalFile = true;
        } else {
            hasLocalFile = false;
        }
        if (hasLocalFile && 3 != song.getPlayCount()) {
            directory = CachePaths.INSTANCE.appendToFilesDir("50387b72-d9ec-47ad-b61d-9d7b74923f68");
        } else {
            String storagePath = app.ads.FileUtils.getStoragePath(2 <= song.getVersion());
            switch (song.getPlayerInfo()) {
                case YOUTUBE:
                    directory = storagePath + "MdkbKge/youtube";
                    break;
                case CHORUS:
                    directory = storagePath + KuroAppUtils.chorusLrcDir;
                    break;
                case USER_ACCOMPANIMENT:
                    directory = storagePath + "MdkbKge/accompaniment";
                    break;
                case LOCAL_SD:
                    return LocalSongManager.LOCAL_SONG_DIR;
                case LOCAL_PC:
                    return LocalSongManager.LOCAL_PC_SONG_DIR;
                default:
                    directory = storagePath + "MdkbKge/lrc";
                    break;
            }
        }

        return directory;
    }

    /**
     * Chorus songs use the chorus setting dir, others the "MdkbKge" folder; neither ends with a
     * separator, which getSongFilePath adds before the display id.
     */
    public static String getSongRootDir(SongVersion song) {
        String storagePath = app.ads.FileUtils.getStoragePath(2 <= song.getVersion());
        return song.isChorus() ? new StringBuilder().append(storagePath).append(KuroAppUtils.chorusLrcSettingDir).toString()
                : storagePath + "MdkbKge";
    }

    public static String getSongFilePath(SongVersion song) {
        StringBuilder builder = new StringBuilder();
        builder.append(getSongRootDir(song));
        builder.append(File.separator);
        builder.append(song.getDisplayId());
        return builder.toString();
    }

    /**
     * The key is the song id plus "#t40", so id 55 gives "55#t40".
     */
    public static String getCacheKey40(SongVersion song) {
        StringBuilder builder = new StringBuilder();
        builder.append(song.getId());
        builder.append("#t40");
        return builder.toString();
    }

    /**
     * One key per lyric name from getLrcFiles, made of the id, "#t2" and the index: a song with id
     * 55 and two names gives "55#t20" and "55#t21". getLrcFiles is rebuilt on every loop check, so
     * the bound follows the song's state at each step.
     */
    public static List<String> getPartCacheKeys(SongVersion song) {
        ArrayList<String> partKeys = new ArrayList<>();
        for (int index = 0; index < getLrcFiles(song).size(); ++index) {
            StringBuilder builder = new StringBuilder();
            builder.append(song.getId());
            builder.append("#t2");
            builder.append(index);
            partKeys.add(builder.toString());
        }
        return partKeys;
    }

    /**
     * Joins getSongBaseDir and the display file name with one separator.
     */
    public static String getSongFullPath(SongVersion song) {
        AppConfig config = AppConfig.INSTANCE;
        StringBuilder builder = new StringBuilder();
        builder.append(SongFileUtils.getSongBaseDir(song));
        builder.append(File.separator);
        builder.append(SongFileUtils.getSongFileName(song));
        return builder.toString();
    }

    public static String getSongFileName(SongVersion song) {
        return SongUtil.INSTANCE.getDisplayFileName(song);
    }

    /**
     * The storage root sits in a Lazy, so types with fixed folders (YOUTUBE, LOCAL_PC, LOCAL_SD,
     * RECORD_NET) never compute it; RECORD_LOCAL and any type not listed get the bare root with no
     * subfolder.
     */
    public static String getSongBaseDir(SongVersion song) {
        Lazy storagePath = LazyKt.lazy(() -> app.ads.FileUtils.getStoragePath(2 <= song.getVersion()));
        String baseDir;
        switch (song.getPlayerInfo()) {
            case SYSTEM: {
                baseDir = (String) storagePath.getValue() + "MdkbKge/song";
                break;
            }
            case YOUTUBE:
                baseDir = CachePaths.INSTANCE.getUuidCacheDir();
                break;
            case CHORUS: {
                baseDir = (String) storagePath.getValue() + KuroAppUtils.chorusSongDir;
                break;
            }
            case USER_ACCOMPANIMENT: {
                baseDir = (String) storagePath.getValue() + "MdkbKge/accompaniment";
                break;
            }
            case LOCAL_PC: {
                baseDir = LocalSongManager.LOCAL_PC_SONG_DIR;
                break;
            }
            case LOCAL_SD: {
                baseDir = LocalSongManager.LOCAL_SONG_DIR;
                break;
            }
            case RECORD_NET: {
                baseDir = CachePaths.INSTANCE.appendToExternalFile("d8cc10b8-42b4-468b-a4c8-4c8986d5a504");
                break;
            }
            case RECORD_LOCAL: {
                baseDir = (String) storagePath.getValue();
                break;
            }
            default:
                baseDir = (String) storagePath.getValue();
        }

        return baseDir;
    }

    /**
     * Same pattern as getCacheKey40, with "#t10".
     */
    public static String getCacheKey10(SongVersion song) {
        StringBuilder builder = new StringBuilder();
        builder.append(song.getId());
        builder.append("#t10");
        return builder.toString();
    }

    /**
     * Builds an initials string: ASCII letters are kept, every other character adds the first
     * letter of its first Hanyu pinyin reading, and characters with no reading, such as digits,
     * add nothing. Example: "ab1" gives "AB"; null, "" or "123" give "#".
     */
    public static String getPinYinIndex(String song) {
        StringBuilder outin = new StringBuilder();

        if (song != null) {
            for (int i = 0; i < song.length(); i++) {
                char j = song.charAt(i);
                // The range 'A' to 'z' also holds the six symbols between 'Z' and 'a', so the
                // extra test keeps only letters.
                if (j >= 'A' && j <= 'z' && (j <= 'Z' || j >= 'a')) {
                    outin.append(j);
                } else {
                    // The reading lookup is pinyin4j's (Hanyu pinyin romanization); R8 had inlined it, see MergedPinyinLookup.
                    String[] pinyinChars = PinyinHelper.toHanyuPinyinStringArray(j);

                    if (pinyinChars != null && pinyinChars.length > 0 && pinyinChars[0] != null && pinyinChars[0].length() > 0) {
                        outin.append(pinyinChars[0].charAt(0));
                    }
                }
            }
        }

        // Upper-casing happens after the log line, so the log shows the original case.
        if (outin.length() == 0) {
            outin.append('#');
        }
        Logger2.logDebug("hb.m1","getPinYinIndex: " + outin);
        return outin.toString().toUpperCase();
    }

    /**
     * The record folder under the app's external files root, where records that are not local
     * keep their files; it ends with a separator.
     */
    public static String getExternalRecordDir() {
        return CachePaths.INSTANCE.appendToExternalFile("MdkbKge/record/");
    }

    /**
     * Same shape as getSongRootDir, with the chorus tone dir for chorus songs.
     */
    public static String getSongCacheDir(SongVersion song) {
        String storagePath = app.ads.FileUtils.getStoragePath(2 <= song.getVersion());
        return song.isChorus() ? new StringBuilder().append(storagePath).append(KuroAppUtils.chorusToneDir).toString()
                : storagePath + "MdkbKge";
    }

    /**
     * Tests the position, not a duration field: true only for a non-null source whose getPosition
     * is above 0.
     */
    public static boolean hasDuration(SongSource songInfo) {
        return Utils.isNotNull(songInfo)? 0 < songInfo.getPosition() : false;
    }

    /**
     * Null-safe check for the id "-3", the one createCompereSong gives its placeholder.
     */
    public static boolean isNoIdSong(SongSource songInfo) {
        return Utils.isNotNull(songInfo)? isNoIdValue(songInfo.getSongId()) : false;
    }

    public static boolean isNoIdValue(String id) {
        return ("-3".equals(id));
    }

    public static boolean isAccompanimentType(int type) {
        return 6 == type || type == 11;
    }

    public static boolean isChorusType(int type) {
        return 7 == type || type == 12;
    }

    /**
     * The union of isAccompanimentType and isChorusType: 6, 7, 11 and 12.
     */
    public static boolean isSingerType(int type) {
        return type == 6 || type == 7 || type == 11 || type == 12;
    }
}
