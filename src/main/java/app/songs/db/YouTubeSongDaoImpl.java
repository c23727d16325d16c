/*
 * Reads and writes the youtube_song table through Room for YouTubeSongItem values, where f100
 * holds the songListId group and f101 an order index within that group. The constructor prepares
 * three statements on the shared RoomDatabase: an insert-or-replace adapter, a delete adapter
 * keyed on (f1, f100), and a reusable delete of a whole group. Reads go through a paging source
 * for one group, and each write runs as a suspending call through CoroutinesRoom inside its own
 * transaction. The delete-except methods build their SQL on each call because the number of
 * placeholders follows the list size.
 */
package app.songs.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.jalsara.YouTubeSongItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class YouTubeSongDaoImpl implements YouTubeSongDao {

    public final RoomDatabase db;
    public final EntityDeletionOrUpdateAdapter<YouTubeSongItem> songDeletionAdapter;
    public final SharedSQLiteStatement deleteByGroupAdapter;
    public final EntityInsertionAdapter<YouTubeSongItem> songInsertionAdapter;

    public YouTubeSongDaoImpl(final RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // The column order f1 to f10, then f100 and f101, fixes bind positions 1 to 12 below, so
        // adding a column means changing the SQL and every index after it. OR REPLACE overwrites
        // any row with the same (f1, f100) pair.
        this.songInsertionAdapter = new EntityInsertionAdapter<YouTubeSongItem>(roomDatabase) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `youtube_song` (`f1`,`f2`,`f3`,`f4`,`f5`,`f6`,`f7`,`f8`,`f9`,`f10`,`f100`,`f101`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull YouTubeSongItem youTubeSongItem) {
                // f1 holds the item id; together with f100 at position 11 it forms the primary
                // key.
                supportSQLiteStatement.bindLong(1, (long) youTubeSongItem.getId());
                // The string fields f2 to f5, f7 and f8 bind NULL when the getter returns null,
                // which fits their nullable columns; the int fields are bound directly.
                if (youTubeSongItem.getVideoId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, youTubeSongItem.getVideoId());
                }
                if (youTubeSongItem.getVideoName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, youTubeSongItem.getVideoName());
                }
                if (youTubeSongItem.getImg() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, youTubeSongItem.getImg());
                }
                if (youTubeSongItem.getVideoTime() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, youTubeSongItem.getVideoTime());
                }
                supportSQLiteStatement.bindLong(6, (long) youTubeSongItem.getVideoSecondTime());
                if (youTubeSongItem.getTime() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, youTubeSongItem.getTime());
                }
                if (youTubeSongItem.getUserName() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, youTubeSongItem.getUserName());
                }
                supportSQLiteStatement.bindLong(9, (long) youTubeSongItem.getStatus());
                // The live flag is stored as a number (getIsLive), not as a boolean.
                supportSQLiteStatement.bindLong(10, (long) youTubeSongItem.getIsLive());
                supportSQLiteStatement.bindLong(11, (long) youTubeSongItem.getSongListId());
                supportSQLiteStatement.bindLong(12, (long) youTubeSongItem.getOrderIndex());
            }
        };
        // The delete binds only the id and songListId, which are the two primary key columns; the
        // item's other fields play no part in finding the row.
        this.songDeletionAdapter = new EntityDeletionOrUpdateAdapter<YouTubeSongItem>(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM `youtube_song` WHERE `f1` = ? AND `f100` = ?";
            }

            public void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull YouTubeSongItem youTubeSongItem) {
                supportSQLiteStatement.bindLong(1, (long) youTubeSongItem.getId());
                supportSQLiteStatement.bindLong(2, (long) youTubeSongItem.getSongListId());
            }
        };
        // A SharedSQLiteStatement is compiled once and reused across calls through acquire and
        // release, which suits this statement with its single fixed placeholder.
        this.deleteByGroupAdapter = new SharedSQLiteStatement(roomDatabase) {
            @NonNull
            public String createQuery() {
                return "DELETE FROM youtube_song WHERE f100 = ?";
            }
        };
    }

    @NonNull
    public PagingSource<Integer, YouTubeSongItem> getSongsPagingSource(int i) {
        // The query limits rows to one group and orders them by f101. LimitOffsetPagingSource then
        // adds LIMIT and OFFSET for each page it loads and invalidates itself when the
        // youtube_song table changes.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM youtube_song WHERE f100 = ? ORDER BY f101 ASC", 1);
        acquire.bindLong(1, i);
        return new LimitOffsetPagingSource<YouTubeSongItem>(acquire, this.db, "youtube_song") {
            @NonNull
            public List<YouTubeSongItem> convertRows(@NonNull Cursor cursor) {
                // Column indexes are resolved by name once per page. The YouTubeSongItem
                // constructor takes the twelve values in column order f1 to f10, then f100 and
                // f101, so the arguments below must follow that sequence.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "f1");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "f2");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "f3");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "f4");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "f5");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "f6");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "f7");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "f8");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "f9");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "f10");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "f100");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "f101");
                // The list is sized to the row count of this page, which the paging source has
                // already limited.
                final ArrayList<YouTubeSongItem> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    int i3 = cursor.getInt(columnIndexOrThrow);
                    final String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                    final String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                    final String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                    final String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                    final int i4 = cursor.getInt(columnIndexOrThrow6);
                    final String string5 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                    final String string6 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                    final int i5 = cursor.getInt(columnIndexOrThrow9);
                    final int i6 = cursor.getInt(columnIndexOrThrow10);
                    final int i8 = cursor.getInt(columnIndexOrThrow11);
                    final int i11 = cursor.getInt(columnIndexOrThrow12);
                    arrayList.add(new YouTubeSongItem(i3, string, string2, string3, string4, i4, string5, string6, i5, i6, i8, i11));
                }
                return arrayList;
            }
        };
    }

    /**
     * Removes every row in group i whose f1 is not in list, keeping the listed ids. For i=7 and
     * list [3, 5], the SQL becomes DELETE FROM youtube_song WHERE f100 = ? AND f1 NOT IN (?,?),
     * bound as 7, 3 and 5.
     */
    public Object deleteSongsExcept(final int i, final List<Integer> list, Continuation<? super Unit> continuation) {
        final Callable<Unit> r0 = new Callable<Unit>() {
            public Unit call() {
                StringBuilder a = new StringBuilder("DELETE FROM youtube_song WHERE f100 = ");
                a.append("?");
                a.append(" AND f1 NOT IN (");
                // appendPlaceholders writes list.size() comma-separated question marks, so the
                // statement has to be compiled on each call instead of cached.
                StringUtil.appendPlaceholders(a, list.size());
                a.append(")");
                SupportSQLiteStatement compileStatement = YouTubeSongDaoImpl.this.db.compileStatement(a.toString());
                compileStatement.bindLong(1, (long) i);
                // Binding starts at position 2 because position 1 already holds the group id.
                int i = 2;
                for (Integer num : list) {
                    // A null element binds NULL; under SQL's NOT IN rules a NULL in the list means
                    // the test is never true, so no rows are deleted.
                    if (num == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindLong(i, (long) num.intValue());
                    }
                    i++;
                }
                // The statement is compiled and bound before the transaction opens; only its
                // execution sits inside the transaction, so a failure rolls the delete back.
                YouTubeSongDaoImpl.this.db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    YouTubeSongDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    YouTubeSongDaoImpl.this.db.endTransaction();
                }
            }
        };
        // With inTransaction set to true, CoroutinesRoom.execute runs the callable on Room's
        // transaction executor and suspends the caller until it finishes.
        return CoroutinesRoom.execute(this.db, true, r0, continuation);
    }

    public Object insertSongs(final List<YouTubeSongItem> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() {
                // All items are written in one transaction, so an exception on any element also
                // rolls back the items written before it.
                YouTubeSongDaoImpl.this.db.beginTransaction();
                try {
                    YouTubeSongDaoImpl.this.songInsertionAdapter.insert(list);
                    YouTubeSongDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    YouTubeSongDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    public Object deleteSongsByGroup(final int i, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() {
                // The shared statement is acquired and bound before the transaction opens. It is
                // released in finally, after endTransaction, so it returns for reuse even when the
                // delete fails.
                SupportSQLiteStatement acquire = YouTubeSongDaoImpl.this.deleteByGroupAdapter.acquire();
                acquire.bindLong(1, (long) i);
                YouTubeSongDaoImpl.this.db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    YouTubeSongDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    YouTubeSongDaoImpl.this.db.endTransaction();
                    YouTubeSongDaoImpl.this.deleteByGroupAdapter.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Passes the list to the delete adapter, which removes the row matching each item's (f1, f100)
     * pair in one transaction; no row is inserted or updated.
     */
    public Object upsertSongs(final List<YouTubeSongItem> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() {
                YouTubeSongDaoImpl.this.db.beginTransaction();
                try {
                    YouTubeSongDaoImpl.this.songDeletionAdapter.handleMultiple(list);
                    YouTubeSongDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    YouTubeSongDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every row whose f100 group is not in list; for example, list [1, 4] keeps groups 1
     * and 4 and deletes all others. Placeholders start at position 1 because there is no other
     * parameter.
     */
    public Object deleteGroupsExcept(final List<Integer> list, Continuation<? super Unit> continuation) {
        final Callable<Unit> r0 = new Callable<Unit>() {
            public Unit call() {
                StringBuilder a = new StringBuilder("DELETE FROM youtube_song WHERE f100 NOT IN (");
                StringUtil.appendPlaceholders(a, list.size());
                a.append(")");
                String sb = a.toString();
                SupportSQLiteStatement compileStatement = YouTubeSongDaoImpl.this.db.compileStatement(sb);
                int i = 1;
                for (Integer num : list) {
                    if (num == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindLong(i, (long) num.intValue());
                    }
                    i++;
                }
                YouTubeSongDaoImpl.this.db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    YouTubeSongDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    YouTubeSongDaoImpl.this.db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.db, true, r0, continuation);
    }
}
