/*
 * Opens the playlist SQLite database "playlist_db" at version 2. It has one table of
 * recent-play-list rows with 24 columns. Upgrades add columns step by step, so old rows are kept.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 存储歌单的数据库
 */
public class PlaylistDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 2;


    public PlaylistDbHelper(Context context) {
        super(context, "playlist_db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // A null database is skipped silently instead of failing on execSQL.
        if (sQLiteDatabase != null)
            sQLiteDatabase
                    .execSQL("CREATE TABLE IF NOT EXISTS table_recent_play_list_info (f1 TEXT, f2 TEXT, f3 integer, f4 integer, f5 TEXT, f6 TEXT, f7 TEXT, f8 TEXT, f9 TEXT, f10 TEXT, f11 integer, f12 integer, f13 integer, f14 integer, f15 TEXT, f16 integer, f17 integer, f18 integer, f19 integer, f20 integer, f21 TEXT, f22 TEXT, f23 integer, f24 integer)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Going from version 1 to 2 adds f24. The NOT NULL DEFAULT 0 gives existing rows a value,
        // because SQLite does not allow a NOT NULL column to be added without a default.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 1:
                    sQLiteDatabase.execSQL("alter table table_recent_play_list_info add column f24 integer not null default 0");
                    break;
            }
        }
    }
}
