package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the recordings the user shared (DB_ORG_REC_SHARE_INFO_TABLE): ShareInfoStore writes a row
 * per share and ShareTask reads columns 1 to 7 back by position, so the id comes first and the
 * columns stay in this order.
 */
public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, "orgrecshareinfodb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DB_ORG_REC_SHARE_INFO_TABLE"
                + " (id integer primary key, recId TEXT, typeId integer, songName TEXT,"
                + " nickName TEXT, headUrl TEXT, playUrl TEXT, mp3Url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
