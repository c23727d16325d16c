package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local cache of the signed-in user: my_cache_info holds one row of profile counters per user
 * (f1 the user id, f12 the new-fans count, f13 the first fan's id), my_record_info one record per
 * kind ("key|value", such as "loginId|count" or "deviceId|loginId").
 */
public class CacheDbHelper extends SQLiteOpenHelper {

    public CacheDbHelper(Context context) {
        super(context, "my_cache_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS my_cache_info (f1 TEXT primary key, f2 TEXT, f3 integer, f4 integer,"
                + " f5 integer, f6 integer, f7 integer, f8 integer, f9 integer, f10 integer, f11 integer, f12 integer,"
                + " f13 TEXT, f14 TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS my_record_info (f1 integer primary key, f2 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
