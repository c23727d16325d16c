/*
 * Opens the SQLite database download_db at schema version 1 and creates two download tables, one
 * for songs and one for chorus entries, with positional column names. Both statements use IF NOT
 * EXISTS, so onCreate can run again against a database that already has the tables without error,
 * and onUpgrade relies on that.
 */
package app.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        super(context, "download_db", null,
                1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // f1 is the integer primary key and f0 is declared last, so f0 is the final column in the
        // table's column order even though its name sorts first.
        String sql = "CREATE TABLE IF NOT EXISTS TABLE_SONG_DOWNLOAD"
                + " (f1 integer primary key, "
                + "f2 TEXT, "
                + "f3 TEXT, "
                + "f4 TEXT, "
                + "f5 TEXT, "
                + "f6 TEXT, "
                + "f7 integer, "
                + "f8 integer, "
                + "f9 integer, "
                + "f10 integer, "
                + "f11 integer, "
                + "f12 integer, "
                + "f13 TEXT, "
                + "f14 TEXT, "
                + "f15 TEXT, "
                + "f16 TEXT, "
                + "f17 TEXT, "
                + "f18 TEXT, "
                + "f19 TEXT, "
                + "f20 TEXT, "
                + "f21 integer, "
                + "f22 integer, "
                + "f23 text, "
                + "f24 text, "
                + "f25 TEXT, "
                + "f26 integer, "
                + "f27 integer, "
                + "f28 integer, "
                + "f29 integer, "
                + "f30 text, "
                + "f0 text)";
        db.execSQL(sql);
        // In the chorus table, f14 and f15 are the only integer columns besides the key; the
        // others are text.
        sql = "CREATE TABLE IF NOT EXISTS "
                + "TABLE_CHORUS_DOWNLOAD (f1 integer primary key,"
                + "f2 TEXT, "
                + "f3 TEXT, "
                + "f4 TEXT, "
                + "f5 TEXT, "
                + "f6 TEXT, "
                + "f7 TEXT, "
                + "f8 TEXT ,"
                + "f9 TEXT, "
                + "f10 TEXT, "
                + "f11 TEXT, "
                + "f12 TEXT, "
                + "f13 TEXT, "
                + "f14 integer, "
                + "f15 integer, "
                + "f16 text, "
                + "f17 text, "
                + "f18 text, "
                + "f0 text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns creation instead of altering tables, so an upgrade adds only tables that do not
        // exist yet and existing tables keep their current columns.
        onCreate(db);
    }
}
