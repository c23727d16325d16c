/*
 * Reads and writes rows of the youtube_import table through Room, mapping columns f1, f2 and f3 to
 * a YouTubeImport's url, userId and timestamp. The constructor builds one insert adapter and one
 * delete adapter on the shared RoomDatabase. The two suspending writes run those adapters inside a
 * transaction through CoroutinesRoom, while the paged read runs synchronously on the calling
 * thread. Reads return imports with the newest timestamp first.
 */
package app.songs.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class YouTubeImportDaoImpl implements YouTubeImportDao {
    public final RoomDatabase db;
    public final EntityDeletionOrUpdateAdapter<YouTubeImport> deletionAdapter;
    public final EntityInsertionAdapter<YouTubeImport> insertionAdapter;

    public YouTubeImportDaoImpl(RoomDatabase roomDatabase) {
        db = roomDatabase;
        // INSERT OR REPLACE makes a second insert with an existing f1 overwrite that row, because
        // f1 is the table's primary key as YouTubeMigration creates it.
        insertionAdapter = new EntityInsertionAdapter<YouTubeImport>(roomDatabase) { // from class: app.songs.db.YouTubeImportDaoImpl.1
            public String createQuery() {
                return "INSERT OR REPLACE INTO `youtube_import` (`f1`,`f2`,`f3`) VALUES (?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, YouTubeImport youTubeImport) {
                String str = youTubeImport.url;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                String str2 = youTubeImport.userId;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str2);
                }
                supportSQLiteStatement.bindLong(3, youTubeImport.timestamp);
            }
        };
        // Deletes match on f1 alone, so only a YouTubeImport's url decides which row goes; userId
        // and timestamp are ignored.
        deletionAdapter = new EntityDeletionOrUpdateAdapter<YouTubeImport>(roomDatabase) { // from class: app.songs.db.YouTubeImportDaoImpl.2
            public String createQuery() {
                return "DELETE FROM `youtube_import` WHERE `f1` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, YouTubeImport youTubeImport) {
                String str = youTubeImport.url;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override // app.songs.db.YouTubeImportDao
    public List<YouTubeImport> getYouTubeImports(int i, int i2) {
        // Placeholders are bound as (i2, i, i2), so i2 is the page size and i is a page number
        // counted from 1. For example, i=3 and i2=20 give LIMIT 20 OFFSET 40, which is rows 41 to
        // 60, and i=1 starts at offset 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM youtube_import ORDER BY f3 DESC LIMIT ? OFFSET (?-1)*?", 3);
        long j = i2;
        acquire.bindLong(1, j);
        acquire.bindLong(2, i);
        acquire.bindLong(3, j);
        // Room checks here that the caller is not inside a suspending transaction, since this
        // query blocks the current thread.
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "f1");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "f2");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "f3");
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // instead of reading the wrong field.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String str = null;
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                if (!query.isNull(columnIndexOrThrow2)) {
                    str = query.getString(columnIndexOrThrow2);
                }
                arrayList.add(new YouTubeImport(string, str, query.getLong(columnIndexOrThrow3)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws; the
            // acquired query must not be used after release.
            query.close();
            acquire.release();
        }
    }

    @Override // app.songs.db.YouTubeImportDao
    public Object insertImport(final YouTubeImport youTubeImport, Continuation<? super Unit> continuation) {
        // setTransactionSuccessful is reached only if the insert returns normally; if the insert
        // throws, endTransaction rolls it back.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() { // from class: app.songs.db.YouTubeImportDaoImpl.3
            @Override // java.util.concurrent.Callable
            public Unit call() {
                YouTubeImportDaoImpl.this.db.beginTransaction();
                try {
                    YouTubeImportDaoImpl.this.insertionAdapter.insert(youTubeImport);
                    YouTubeImportDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    YouTubeImportDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.songs.db.YouTubeImportDao
    public Object deleteImports(final YouTubeImport[] youTubeImportArr, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() { // from class: app.songs.db.YouTubeImportDaoImpl.4
            @Override // java.util.concurrent.Callable
            public Unit call() {
                YouTubeImportDaoImpl.this.db.beginTransaction();
                try {
                    // handleMultiple runs the delete once per element inside the same transaction,
                    // so a failure part way rolls back the earlier deletes; an empty array deletes
                    // nothing.
                    YouTubeImportDaoImpl.this.deletionAdapter.handleMultiple(youTubeImportArr);
                    YouTubeImportDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    YouTubeImportDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }
}
