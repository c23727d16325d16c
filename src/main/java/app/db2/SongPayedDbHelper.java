/*
 * Opens the SQLite database songpayeddb at version 1 and ensures two tables exist. songpayednew
 * has named columns describing songs and their file, lyric, image and essence sizes, and
 * pay_state_tb pairs a Blob with an integer. onUpgrade reruns onCreate, so an upgrade only creates
 * tables that are missing.
 */
package app.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SongPayedDbHelper extends SQLiteOpenHelper {
    public SongPayedDbHelper(Context context) {
        super(context, "songpayeddb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names are split across string pieces, for example orgSong and lrcSize end one
        // piece and take their type from the next. Each piece must keep its trailing space or
        // comma for the SQL to parse.
        String sql = "CREATE TABLE IF NOT EXISTS songpayednew"
                + " (id integer primary key, "
                + "songId TEXT, "
                + "title TEXT, "
                + "fee TEXT, "
                + "song TEXT, orgSong"
                + " TEXT, orgSongSize integer, "
                + "songSize integer, "
                + "lrc TEXT, lrcSize"
                + " integer, backgroundImage TEXT, "
                + "backgroundImageSize integer, "
                + "icon TEXT, iconSize"
                + " integer, coverflow"
                + " TEXT,"
                + "difficulty TEXT,"
                + "album TEXT,"
                + "singer TEXT,"
                + "songTime TEXT, "
                + "range TEXT,"
                + "songType integer,"
                + "songTag TEXT,"
                + "songIndex TEXT,"
                + "recommend integer,"
                + "lastUpdate TEXT,"
                + "essence TEXT,"
                + "essenceTime TEXT,"
                + "essenceSize integer, "
                + "artistIndex TEXT, "
                + "songInitialIndex TEXT, "
                + "artistFirstIndex TEXT)";


        db.execSQL(sql);

        // No primary key column is declared here, so SQLite identifies these rows only by its
        // implicit rowid.
        sql = "CREATE TABLE IF NOT EXISTS pay_state_tb (f1 Blob,f2 integer)";

        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
