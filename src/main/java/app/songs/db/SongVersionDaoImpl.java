package app.songs.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chorus.SongVersion;

import java.util.ArrayList;
import java.util.List;

import song.SongType;

/**
 * Room-style implementation of MediaDao over song_version (the table MvpDataBase_Impl creates).
 * <p>
 * Columns and SongVersion fields, by declaration order within each column type (TEXT, INTEGER,
 * REAL; f11..f15 and f123 are later additions, appended):
 * f10 id (the key: callers look songs up by getId(), e.g. "s_" + songId), f20 lrcVersion,
 * f30 songVersion, f40 songChannelType, f50/f51 song size/downloaded, f60/f61 lyric size/downloaded,
 * f70/f71 second lyric size/downloaded, f80/f81 tone size/downloaded, f90/f91 lyric-setting
 * size/downloaded, f92 songType, f93 lrcType, f94 supportScore, f120 songId, f121 songName,
 * f122 singer, f130 karaokeTime, f131 downloadTime, f132 youTubeSongId, f133 artistIndex,
 * f134 songInitialIndex, f140 melneVel, f141 duet, f150 recordId, f151 userId, f152 nickName,
 * f160 lrcLineStart, f161 youTubeVideoId, f162 youTubeLrcOffset, f163 lrcLineEnd,
 * f164 originalScore, f170 limitSongType, f11 version, f12 flag (the download state),
 * f123 localFileName, f13 internalSongType (its code), f14 downloadUserId, f15 songMode.
 * unShelve is set at run time only and is not stored.
 * <p>
 * The list queries take (page from 1, page size, download state), as SongStore passes them; each
 * method's comment names the columns its callers (SongStore, KuroRepository) write or read.
 */
public final class SongVersionDaoImpl implements MediaDao {

    private static final String PAGE = " ORDER BY f131 DESC LIMIT ? OFFSET (? - 1) * ?";

    public final RoomDatabase db;
    public final EntityInsertionAdapter<SongVersion> songInsertionAdapter;
    public final EntityDeletionOrUpdateAdapter<SongVersion> songUpdateAdapter;

    public SongVersionDaoImpl(final RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.songInsertionAdapter = new EntityInsertionAdapter<SongVersion>(roomDatabase) {
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `song_version` (`f10`,`f20`,`f30`,`f40`,`f50`,`f51`,`f60`,`f61`,`f70`,`f71`,`f80`,`f81`,`f90`,`f91`,`f92`,`f93`,`f94`,`f120`,`f121`,`f122`,`f130`,`f131`,`f132`,`f133`,`f134`,`f140`,`f141`,`f150`,`f151`,`f152`,`f160`,`f161`,`f162`,`f163`,`f164`,`f170`,`f11`,`f12`,`f123`,`f13`,`f14`,`f15`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull SongVersion song) {
                bindSong(statement, song);
            }
        };
        this.songUpdateAdapter = new EntityDeletionOrUpdateAdapter<SongVersion>(roomDatabase) {
            @NonNull
            public String createQuery() {
                return "UPDATE OR ABORT `song_version` SET `f10` = ?,`f20` = ?,`f30` = ?,`f40` = ?,`f50` = ?,`f51` = ?,`f60` = ?,`f61` = ?,`f70` = ?,`f71` = ?,`f80` = ?,`f81` = ?,`f90` = ?,`f91` = ?,`f92` = ?,`f93` = ?,`f94` = ?,`f120` = ?,`f121` = ?,`f122` = ?,`f130` = ?,`f131` = ?,`f132` = ?,`f133` = ?,`f134` = ?,`f140` = ?,`f141` = ?,`f150` = ?,`f151` = ?,`f152` = ?,`f160` = ?,`f161` = ?,`f162` = ?,`f163` = ?,`f164` = ?,`f170` = ?,`f11` = ?,`f12` = ?,`f123` = ?,`f13` = ?,`f14` = ?,`f15` = ? WHERE `f10` = ?";
            }

            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull SongVersion song) {
                bindSong(statement, song);
                statement.bindString(43, song.getId());
            }
        };
    }

    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    static void bindSong(SupportSQLiteStatement statement, SongVersion song) {
        statement.bindString(1, song.getId());
        statement.bindLong(2, song.getLrcVersion());
        statement.bindLong(3, song.getSongVersion());
        statement.bindLong(4, song.getSongChannelType());
        statement.bindLong(5, song.getSongSize());
        statement.bindLong(6, song.getSongDownloadedSize());
        statement.bindLong(7, song.getLrcSize());
        statement.bindLong(8, song.getLrcDownloadedSize());
        statement.bindLong(9, song.getLrc2Size());
        statement.bindLong(10, song.getLrc2DownloadedSize());
        statement.bindLong(11, song.getToneSize());
        statement.bindLong(12, song.getToneDownloadedSize());
        statement.bindLong(13, song.getLrcSettingSize());
        statement.bindLong(14, song.getLrcSettingDownloadedSize());
        statement.bindLong(15, song.getPlayCount());
        statement.bindLong(16, song.getDuration());
        statement.bindLong(17, song.getSupportScore());
        bindText(statement, 18, song.getSongId());
        bindText(statement, 19, song.getSongName());
        bindText(statement, 20, song.getSinger());
        statement.bindLong(21, song.getKaraokeTime());
        statement.bindLong(22, song.getDownloadTime());
        statement.bindLong(23, song.getYouTubeSongId());
        bindText(statement, 24, song.getArtistIndex());
        bindText(statement, 25, song.getSongInitialIndex());
        statement.bindLong(26, song.getMelneVel());
        statement.bindLong(27, song.getPosition());
        bindText(statement, 28, song.getTitle());
        bindText(statement, 29, song.getUserId());
        bindText(statement, 30, song.getNickName());
        statement.bindLong(31, song.getLrcLineStart());
        bindText(statement, 32, song.getYouTubeVideoId());
        statement.bindDouble(33, song.getYouTubeLrcOffset());
        statement.bindLong(34, song.getLrcLineEnd());
        statement.bindDouble(35, song.getOriginalScore());
        statement.bindLong(36, song.getLimitSongType());
        statement.bindLong(37, song.getVersion());
        statement.bindLong(38, song.getFlag());
        bindText(statement, 39, song.getLocalFileName());
        statement.bindLong(40, song.getInternalSongType().getType());
        statement.bindString(41, song.getDownloadUserId());
        statement.bindLong(42, song.getSongMode());
    }

    static String text(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static int integer(Cursor cursor, String column) {
        return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    static SongVersion readSong(Cursor cursor) {
        SongVersion song = new SongVersion();
        song.setId(text(cursor, "f10"));
        song.setLrcVersion(integer(cursor, "f20"));
        song.setSongVersion(integer(cursor, "f30"));
        song.setSongChannelType(integer(cursor, "f40"));
        song.setSongSize(integer(cursor, "f50"));
        song.setSongDownloadedSize(integer(cursor, "f51"));
        song.setLrcSize(integer(cursor, "f60"));
        song.setLrcDownloadedSize(integer(cursor, "f61"));
        song.setLrc2Size(integer(cursor, "f70"));
        song.setLrc2DownloadedSize(integer(cursor, "f71"));
        song.setToneSize(integer(cursor, "f80"));
        song.setToneDownloadedSize(integer(cursor, "f81"));
        song.setLrcSettingSize(integer(cursor, "f90"));
        song.setLrcSettingDownloadedSize(integer(cursor, "f91"));
        song.setSongType(integer(cursor, "f92"));
        song.setLrcType(integer(cursor, "f93"));
        song.setSupportScore(integer(cursor, "f94"));
        song.setSongId(text(cursor, "f120"));
        song.setSongName(text(cursor, "f121"));
        song.setSinger(text(cursor, "f122"));
        song.setKaraokeTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "f130")));
        song.setDownloadTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "f131")));
        song.setYouTubeSongId(integer(cursor, "f132"));
        song.setArtistIndex(text(cursor, "f133"));
        song.setSongInitialIndex(text(cursor, "f134"));
        song.setMelneVel(integer(cursor, "f140"));
        song.setDuet(integer(cursor, "f141"));
        song.setRecordId(text(cursor, "f150"));
        song.setUserId(text(cursor, "f151"));
        song.setNickName(text(cursor, "f152"));
        song.setLrcLineStart(integer(cursor, "f160"));
        song.setYouTubeVideoId(text(cursor, "f161"));
        song.setYouTubeLrcOffset(cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "f162")));
        song.setLrcLineEnd(integer(cursor, "f163"));
        song.setOriginalScore(cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "f164")));
        song.setLimitSongType(integer(cursor, "f170"));
        song.setVersion(integer(cursor, "f11"));
        song.setFlag(integer(cursor, "f12"));
        song.setLocalFileName(text(cursor, "f123"));
        int code = integer(cursor, "f13");
        for (SongType type : SongType.values()) {
            if (type.getType() == code) {
                song.setInternalSongType(type);
            }
        }
        song.setDownloadUserId(text(cursor, "f14"));
        song.setSongMode(integer(cursor, "f15"));
        return song;
    }

    /** Runs a SELECT whose parameters are bound in order (String or Integer; null binds NULL, as Room does) and reads every row. */
    List<SongVersion> query(String sql, Object... args) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                acquire.bindNull(i + 1);
            } else if (args[i] instanceof String) {
                acquire.bindString(i + 1, (String) args[i]);
            } else {
                acquire.bindLong(i + 1, ((Integer) args[i]).longValue());
            }
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            ArrayList<SongVersion> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(readSong(cursor));
            }
            return list;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /** Runs one UPDATE/DELETE in a transaction with its parameters bound in order (String, Integer or Long; null binds NULL). */
    void execute(String sql, Object... args) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else if (args[i] instanceof String) {
                statement.bindString(i + 1, (String) args[i]);
            } else {
                statement.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public SongVersion getMediaItemByKey(String songKey) {
        List<SongVersion> list = query("SELECT * FROM song_version WHERE f10 = ?", songKey);
        return list.isEmpty() ? null : list.get(0);
    }

    /** All songs in the download state, most recently downloaded first (SongStore's "all" filter). */
    public List<SongVersion> getRecentSongs(int page, int pageSize, int state) {
        return query("SELECT * FROM song_version WHERE f12 = ?" + PAGE, state, pageSize, page, pageSize);
    }

    public void insertMediaItem(SongVersion mediaItem) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.songInsertionAdapter.insert(mediaItem);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void updateMediaItem(SongVersion mediaItem) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.songUpdateAdapter.handle(mediaItem);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /** The song mode and the lyric line range. */
    public void updateSongOrder(String songKey, int songMode, int lineStart, int lineEnd) {
        execute("UPDATE song_version SET f15 = ?, f160 = ?, f163 = ? WHERE f10 = ?", songMode, lineStart, lineEnd, songKey);
    }

    /** The tone's downloaded size. */
    public void resetVideo(String songKey, int downloadedSize) {
        execute("UPDATE song_version SET f81 = ? WHERE f10 = ?", downloadedSize, songKey);
    }

    /** The second lyric's downloaded size. */
    public void setHidden(String songKey, int downloadedSize) {
        execute("UPDATE song_version SET f71 = ? WHERE f10 = ?", downloadedSize, songKey);
    }

    /** The song file's downloaded size. */
    public void setDownloaded(String songKey, int downloadedSize) {
        execute("UPDATE song_version SET f51 = ? WHERE f10 = ?", downloadedSize, songKey);
    }

    /** The star rating (melneVel). */
    public void setLiked(String songKey, int melneVel) {
        execute("UPDATE song_version SET f140 = ? WHERE f10 = ?", melneVel, songKey);
    }

    /** The last time the song was sung. */
    public void updateTimestamp(String songKey, long karaokeTime) {
        execute("UPDATE song_version SET f130 = ? WHERE f10 = ?", karaokeTime, songKey);
    }

    /** A deleted record's song row (its type and record id). */
    public void deleteByType(SongType songType, String recordName) {
        execute("DELETE FROM song_version WHERE f13 = ? AND f150 = ?", songType.getType(), recordName);
    }

    /** The lyric and song versions and the channel type. */
    public void updateSongStateAndPlayCount(String songKey, int lrcVersion, int songVersion, int channelType) {
        execute("UPDATE song_version SET f20 = ?, f30 = ?, f40 = ? WHERE f10 = ?", lrcVersion, songVersion, channelType, songKey);
    }

    /** The download state (flag). */
    public void updateSongState(String songKey, int state) {
        execute("UPDATE song_version SET f12 = ? WHERE f10 = ?", state, songKey);
    }

    /** The lyric's downloaded and total size. */
    public void updateSongPlayingStatus(String songKey, int downloadedSize, int size) {
        execute("UPDATE song_version SET f61 = ?, f60 = ? WHERE f10 = ?", downloadedSize, size, songKey);
    }

    /** The second lyric's downloaded and total size. */
    public void updateSongFlags(String songKey, int downloadedSize, int size) {
        execute("UPDATE song_version SET f71 = ?, f70 = ? WHERE f10 = ?", downloadedSize, size, songKey);
    }

    /** The tone's downloaded and total size. */
    public void updateSongCounters(String songKey, int downloadedSize, int size) {
        execute("UPDATE song_version SET f81 = ?, f80 = ? WHERE f10 = ?", downloadedSize, size, songKey);
    }

    /** The song file's downloaded and total size. */
    public void updateSongStatus(String songKey, int downloadedSize, int size) {
        execute("UPDATE song_version SET f51 = ?, f50 = ? WHERE f10 = ?", downloadedSize, size, songKey);
    }

    /** The lyric's downloaded size. */
    public void setSyncState(String songKey, int downloadedSize) {
        execute("UPDATE song_version SET f61 = ? WHERE f10 = ?", downloadedSize, songKey);
    }

    /** SongStore's filter 10 (the star preload): songs in the download state. */
    public List<SongVersion> getSongsPage(int page, int pageSize, int state) {
        return getRecentSongs(page, pageSize, state);
    }

    /** Songs of type 2 in the download state. */
    public List<SongVersion> getSongsByAlbum(int page, int pageSize, int state) {
        return query("SELECT * FROM song_version WHERE f12 = ? AND f92 = 2" + PAGE, state, pageSize, page, pageSize);
    }

    /** Songs of type 3 in the download state. */
    public List<SongVersion> getSongsByArtist(int page, int pageSize, int state) {
        return query("SELECT * FROM song_version WHERE f12 = ? AND f92 = 3" + PAGE, state, pageSize, page, pageSize);
    }

    /** Songs of the other types (not 0, 2 or 3) in the download state. */
    public List<SongVersion> getSongsByCategory(int page, int pageSize, int state) {
        return query("SELECT * FROM song_version WHERE f12 = ? AND f92 NOT IN (0, 2, 3)" + PAGE, state, pageSize, page, pageSize);
    }

    /** SongStore's filter 50: songs in the download state it passes. */
    public List<SongVersion> getSongsAround(int page, int pageSize, int state) {
        return getRecentSongs(page, pageSize, state);
    }

    /** SongStore's filter 40 (the record migration): songs in the download state. */
    public List<SongVersion> getSongsRange(int page, int pageSize, int state) {
        return getRecentSongs(page, pageSize, state);
    }

    /**
     * Songs in the download state whose name or singer holds the keyword; support 1 keeps only
     * songs that support scoring, -1 keeps all.
     */
    public List<SongVersion> searchSongs(int page, int pageSize, int state, int support, String keyword) {
        return query("SELECT * FROM song_version WHERE f12 = ? AND (? = -1 OR f94 = ?)"
                        + " AND (f121 LIKE '%' || ? || '%' OR f122 LIKE '%' || ? || '%')" + PAGE,
                state, support, support, keyword, keyword, pageSize, page, pageSize);
    }

    public void deleteSong(String songKey) {
        execute("DELETE FROM song_version WHERE f10 = ?", songKey);
    }

    /** The local file name. */
    public void updateSongTitle(String songKey, String localFileName) {
        execute("UPDATE song_version SET f123 = ? WHERE f10 = ?", localFileName, songKey);
    }

    /** The lyric setting's downloaded and total size. */
    public void updateSongRating(String songKey, int downloadedSize, int size) {
        execute("UPDATE song_version SET f91 = ?, f90 = ? WHERE f10 = ?", downloadedSize, size, songKey);
    }

    /** The lyric setting's downloaded size. */
    public void resetExtra(String songKey, int downloadedSize) {
        execute("UPDATE song_version SET f91 = ? WHERE f10 = ?", downloadedSize, songKey);
    }
}
