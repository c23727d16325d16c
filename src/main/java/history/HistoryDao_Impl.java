/*
 * Reads and writes play_history through Room. The constructor builds one insertion adapter and two
 * shared statements, which are reused across calls. find and findAll both go through query, which
 * binds the song id and turns each cursor row into a PlayHistory. delete and updateVersion both go
 * through run, which binds an optional version and then the song id. Every write runs inside a
 * transaction that is ended in a finally block.
 */
package history;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of HistoryDao over play_history (the table MvpDataBase_Impl creates).
 */
public final class HistoryDao_Impl implements HistoryDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<PlayHistory> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;
    public final SharedSQLiteStatement updateVersionStatement;

    public HistoryDao_Impl(RoomDatabase roomDatabase) {
        db = roomDatabase;
        // The id column is left out of the INSERT so its AUTOINCREMENT assigns it. songId goes to
        // slot 1, with null bound as SQL NULL, and version goes to slot 2.
        insertionAdapter = new EntityInsertionAdapter<PlayHistory>(roomDatabase) {
            public String createQuery() {
                return "INSERT INTO `play_history` (`songId`,`version`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement statement, PlayHistory playHistory) {
                if (playHistory.songId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, playHistory.songId);
                }
                statement.bindLong(2, playHistory.version);
            }
        };
        deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM `play_history` WHERE `songId` = ?";
            }
        };
        // version is the first placeholder and songId the second, the order in which run binds
        // them.
        updateVersionStatement = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "UPDATE `play_history` SET `version` = ? WHERE `songId` = ?";
            }
        };
    }

    @Override
    public void insert(PlayHistory playHistory) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // insertAndReturnId gives back the new row id, and it is written into the caller's
            // object so the object matches its stored row.
            playHistory.id = insertionAdapter.insertAndReturnId(playHistory);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public PlayHistory find(String songId) {
        // Ordering by id descending with LIMIT 1 picks the newest row: if the song has rows with
        // ids 3 and 7, the row with id 7 comes back.
        List<PlayHistory> rows = query("SELECT * FROM `play_history` WHERE `songId` = ? ORDER BY `id` DESC LIMIT 1", songId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<PlayHistory> findAll(String songId) {
        return query("SELECT * FROM `play_history` WHERE `songId` = ? ORDER BY `id` DESC", songId);
    }

    @Override
    public void delete(String songId) {
        run(deleteStatement, null, songId);
    }

    @Override
    public void updateVersion(String songId, int version) {
        run(updateVersionStatement, version, songId);
    }

    /**
     * A null version marks the one-parameter delete statement. Otherwise version is bound at slot
     * 1 and index++ moves songId to slot 2. For example, updateVersion("s", 5) binds 5 then "s",
     * while delete("s") binds "s" at slot 1.
     */
    private void run(SharedSQLiteStatement shared, Integer version, String songId) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = shared.acquire();
        int index = 1;
        if (version != null) {
            statement.bindLong(index++, version);
        }
        if (songId == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, songId);
        }
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The statement is released even when the update throws, so the shared statement can
            // hand it out again.
            shared.release(statement);
        }
    }

    private List<PlayHistory> query(String sql, String songId) {
        // One argument slot is reserved for the song id; the query object is released in the
        // finally below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 1);
        if (songId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, songId);
        }
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, acquire, false, null);
        try {
            // Columns are looked up by name once, before the loop; a missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int songIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songId");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            List<PlayHistory> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // songId is nullable in the table, so it is checked with isNull; version is NOT
                // NULL and is read directly.
                PlayHistory row = new PlayHistory(cursor.isNull(songIdIndex) ? null : cursor.getString(songIdIndex),
                        cursor.getInt(versionIndex));
                row.id = cursor.getLong(idIndex);
                rows.add(row);
            }
            return rows;
        } finally {
            // The cursor is closed and the query released even if mapping a row fails.
            cursor.close();
            acquire.release();
        }
    }
}
