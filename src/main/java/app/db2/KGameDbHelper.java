/*
 * Opens the SQLite database kgamedb at version 1 and ensures K_GAME_SONG_INFO_TABLE exists, keyed
 * by an integer id with text columns for record name, song id, game id and state.
 */
package app.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KGameDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "kgamedb";
    private static final int VERSION = 1;

    public KGameDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS K_GAME_SONG_INFO_TABLE"
                + " (id integer primary key,recordName TEXT,songId Text,kGameId Text,state Text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Same statement as onCreate; IF NOT EXISTS leaves an existing table and its rows
        // untouched.
        String sql = "CREATE TABLE IF NOT EXISTS K_GAME_SONG_INFO_TABLE"
                + " (id integer primary key,recordName TEXT,songId Text,kGameId Text,state Text)";
        db.execSQL(sql);
    }
}
