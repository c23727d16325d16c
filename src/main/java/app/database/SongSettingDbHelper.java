/*
 * Opens the SQLite database "songsetting_list_db" at version 2, with one table of song settings
 * and one of gift-thanks entries, both without a declared key.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SongSettingDbHelper extends SQLiteOpenHelper {

    private static final int              DATABASE_VERSION = 2;

    public SongSettingDbHelper(Context context) {
        super(context, "songsetting_list_db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        if (sQLiteDatabase != null) {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS table_song_setting_list_info (f1 TEXT, f2 TEXT, f3 integer, f4 integer, f5 integer)");
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS table_online_song_giftthanks_list_info (f1 TEXT, f2 TEXT, f3 TEXT, f4 integer, f5 TEXT, f6 TEXT, f7 integer)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
       // The upgrade only reruns the IF NOT EXISTS creation, so columns are never changed on
       // existing tables and only a missing table is added.
       onCreate(sQLiteDatabase);
    }
}
