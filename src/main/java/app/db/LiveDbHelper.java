/*
 * Opens the "liveDB" SQLite database at schema version 1 through the application-wide context and
 * creates three tables: user info and honor info keyed by text, and private chat keyed by integer.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvevo.app.kge.context.HeroApplication;

public class LiveDbHelper extends SQLiteOpenHelper {
    public LiveDbHelper() {
        super(HeroApplication.instance, "liveDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS live_user_info_v4 (field0 text primary key,field1 text,field2 integer,field3 text,field4 text,field5 integer,field6 integer,field7 text,field8 text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS live_honor_info (field0 text primary key,field1 integer,field2 integer,field3 integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS live_private_chat (field0 integer primary key,field1 text,field2 text,field3 text,field4 text,field5 integer,field6 text,field7 text,field8 text,field9 integer,field10 integer,field11 integer,field12 integer,field13 text," +
                "field14 integer,field15 integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each create statement uses IF NOT EXISTS, so rerunning them only adds missing tables;
        // tables that already exist keep their old columns and rows.
        this.onCreate(db);
    }
}
