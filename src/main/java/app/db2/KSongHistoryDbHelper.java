/*
 * Opens the SQLite database ksonghistorydb at version 1 and ensures the k_song_history table
 * exists, with user and song ids, song and lyric type codes, icon URL, song and singer names, an
 * integer time and a free-form extend_str column. onCreate and onUpgrade run the same IF NOT
 * EXISTS statement, so an upgrade never drops or alters the table.
 */
package app.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KSongHistoryDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ksonghistorydb";
    private static final int VERSION = 1;

    public KSongHistoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS k_song_history"
                + " (id integer primary key,"
                + "user_id TEXT,"
                + "song_id TEXT,"
                + "song_type integer,"
                + "lyr_type integer,"
                + "song_icon_url TEXT,"
                + "song_name TEXT,"
                + "singer_name TEXT,"
                + "k_song_time integer,"
                + "extend_str TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Kept identical to the schema in onCreate; a column added in one but not the other would
        // make fresh and upgraded databases differ.
        String sql = "CREATE TABLE IF NOT EXISTS k_song_history"
                + " (id integer primary key,"
                + "user_id TEXT,"
                + "song_id TEXT,"
                + "song_type integer,"
                + "lyr_type integer,"
                + "song_icon_url TEXT,"
                + "song_name TEXT,"
                + "singer_name TEXT,"
                + "k_song_time integer,"
                + "extend_str TEXT)";
        db.execSQL(sql);
    }
}
