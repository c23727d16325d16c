/*
 * Decides whether a song or record may take a given action, builds record file paths from fixed
 * names, and resets a record's share state. The song checks read the song's own flags and
 * SongFileUtils (hasDuration, getSongSourceType). resetShareState reads matching rows from
 * RecordManager's database, then for each record name updates its row, the manager's cached copy
 * and sends a message, in that order.
 */
package app.audio3;

import android.database.sqlite.SQLiteDatabase;

import app.audio2.ResultFormat;
import app.chorus.SongSource;
import app.chorus.SongVersion;
import app.data.PlayerSongInfo;
import app.db3.RecordDatabase;
import app.download.RecordManager;
import balance.BalanceWatcher;
import check.RecordData;
import com.daldatia.base.CachePaths;
import com.daldatia.page.kuro.karaoke.common.MessageBuilder;
import com.lorvevo.app.kge.context.HeroApplication;
import song.SongOrigin;
import song.SongType;

import java.util.ArrayList;

public final class RecordUtils {
    /** The zero the settings listeners and karaoke page read before their calls. */
    public static final int ZERO = 0;


    /**
     * True only for a non-null record whose file of type 261 exists; a null record is
     * never share-open.
     */
    public static boolean isRecordShareOpen(RecordData record) {
        return record != null && FileUtils.fileExists(record.getPathForType(261, true));
    }

    /**
     * Same check as isRecordShareOpen but on the file of type 271; a null record is never locked.
     */
    public static boolean isRecordLocked(RecordData record) {
        return record != null && FileUtils.fileExists(record.getPathForType(271, true));
    }

    /**
     * The song is refused first if SongUtil flags it, its lrcType is non-zero or Utils.hasFlags
     * reports flag 16 in mFlag; only then does operate decide. Operate 3 is allowed for audio type
     * 1 or a song whose position is not positive, 6 is allowed whenever the checks pass, 7 needs a
     * positive position, and any other code is refused.
     */
    public static boolean canPerformAction(PlayerSongInfo song, int operate) {
        if (SongUtil.hasSongFlag(song)) {
            return false;
        }
        if (song.lrcType != 0) {
            return false;
        }
        if (!!Utils.hasFlags(song.mFlag, 16)) {
            return false;
        }
        switch (operate) {
            case 3:
                return 1 == song.mSongAudioType || !SongFileUtils.hasDuration(song);
            case 6:
                return true;
            case 7:
                return SongFileUtils.hasDuration(song);
            default:
                return false;
        }
    }

    public static boolean canDoAction(SongSource song, int operate) {
        // Only debug mode with operate 6 can pass. The song is cast to PlayerSongInfo, so another
        // SongSource type fails with ClassCastException here; it passes when lrcType is neither 3
        // nor 4 and the position is not positive.
        if (AppConfig.isDebugMode() && operate == 6) {
            if (!(4 == ((PlayerSongInfo) song).lrcType || 3 == ((PlayerSongInfo) song).lrcType)) {
                if (!SongFileUtils.hasDuration(song)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: getDuration 5, position 0 and operate 7 give true; getDuration 3 or 4, a positive
     * position, or any other operate give false.
     */
    public static boolean canEditSong(SongSource song, int operate) {
        if (4 != song.getDuration()) {
            if (3 != song.getDuration()) {
                if (!SongFileUtils.hasDuration(song)) {
                    if (operate == 7) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isPlatformSong(SongSource songInfo) {
        // Only songs whose origin code equals SYSTEM's or YOUTUBE's go on; then a flagged song, a
        // positive position or getDuration 4, read through a SongVersion cast, make it false.
        if (SongOrigin.SYSTEM.getType() != SongFileUtils.getSongSourceType(songInfo)) {
            if (SongOrigin.YOUTUBE.getType() != SongFileUtils.getSongSourceType(songInfo)) {
                return false;
            }
        }
        return (SongUtil.hasSongFlag(songInfo) || SongFileUtils.hasDuration(songInfo) || 4 == ((SongVersion) songInfo).getDuration()) ? false : true;
    }

    public static boolean isYoutubeShareable(SongSource song) {
        SongType songType = song.getPlayerInfo();
        // True when the player type is YOUTUBE or YOUTUBE_SHARE, unless the song is a RecordData
        // whose isRecordShareable returns true.
        return !(SongType.YOUTUBE != songType && SongType.YOUTUBE_SHARE != songType) && (!(song instanceof RecordData) || !((RecordData) song).isRecordShareable());
    }

    /**
     * Only the two JSON result formats have a file name, joined to the storage path with no
     * separator added; every other format gives null.
     */
    public static String getRecordFileName(ResultFormat type) {
        String sdcard = getStoragePath();
        String detailFileName = null;
        switch (type) {
            case RESULT_JSON_1:
                detailFileName = "rFile12";
                break;
            case RESULT_JSON_2:
                detailFileName = "rFile13";
                break;
            default:
                break;
        }
        return Utils.hasText(detailFileName) ? sdcard + detailFileName : null;
    }

    public static String getRecordRootPath() {
        return MessageBuilder.build(new StringBuilder(), "rFile06");
    }

    public static String getStoragePath() {
        return (String) CachePaths.remoteDataDir.getValue();
    }

    public static String getTmpRecordPath() {
        return MessageBuilder.build(new StringBuilder(), "tmp_record");
    }

    public static String getVocalMixPath() {
        return MessageBuilder.build(new StringBuilder(), "vocal_mix");
    }

    public static String getVocalPath() {
        return MessageBuilder.build(new StringBuilder(), "vocal");
    }

    /**
     * param goes through String.valueOf, so null matches the text "null". Rows are fetched under
     * the database lock, ordered by f1 descending, and the lock is released before the list is
     * walked; each row update takes the lock again.
     */
    public static void resetShareState(String param) {
        RecordManager manager = RecordManager.getInstance();
        RecordDatabase database = manager.database;
        ArrayList<RecordData> records;
        int index;
        synchronized (database.lock) {
            // Quotes are doubled so the value stays inside the SQL literal
            String sql = "select * from TABLE_RECORD where f15='" + String.valueOf(param).replace("'", "''") + "' order by f1 desc";
            records = database.queryRecords(sql);
            index = 0;
        }
        // Records with an empty name are skipped. For the others, f13 is written as 0 in the row
        // whose f6 is the name, then the cache is updated and message 201 is sent.
        while (index < records.size()) {
            String recordName = records.get(index).recordName;
            Logger2.logDebug("hb.m0", "updateShareState recordName: " + recordName);
            if (Utils.hasText(recordName)) {
                manager = RecordManager.getInstance();
                RecordDatabase recordDatabase = manager.database;
                synchronized (recordDatabase.lock) {
                    try {
                        SQLiteDatabase db = recordDatabase.dbHelper.getWritableDatabase();
                        Object[] value = { 0, recordName };
                        db.execSQL("UPDATE TABLE_RECORD set f13=? WHERE f6=?", value);
                        recordDatabase.dbHelper.close();
                    } catch (Exception ignored) {
                        // A failed write skips this record's cache update and message and moves on
                        // to the next record.
                        ++index;
                        continue;
                    }
                }
                // Only the first cached entry with a matching name is changed; a null or empty
                // cache is left alone.
                if (manager.cachedRecords != null) {
                    if (manager.cachedRecords.size() > 0) {
                        for (int i = 0; i < manager.cachedRecords.size(); ++i) {
                            if (manager.cachedRecords.get(i).recordName.equals(recordName)) {
                                manager.cachedRecords.get(i).shareState = 0;
                                break;
                            }
                        }
                    }
                }
                BalanceWatcher.send(HeroApplication.instance, 201, 0, recordName, null);
            }
            ++index;
        }
    }
}
