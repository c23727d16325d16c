/*
 * Opens the SQLite database online_play_ctrl_db at version 1 and creates its three tables.
 * latest_play_table and catch_rec_table share one keyed ten-column schema, and rec_cloud_table has
 * three text columns.
 */
package app.eldaria;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OnlinePlayDbHelper extends SQLiteOpenHelper {
    public OnlinePlayDbHelper(Context context) {
        super(context, "online_play_ctrl_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS latest_play_table (id integer primary key, f1 text,f2 integer,f3 text, f4 text, f5 text, f6 text, f7 text, f8 integer, f9 integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS rec_cloud_table(f1 text ,f2 text ,f3 text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS catch_rec_table (id integer primary key, f1 text,f2 integer,f3 text, f4 text, f5 text, f6 text, f7 text, f8 integer, f9 integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every CREATE uses IF NOT EXISTS, so an upgrade keeps existing tables and rows unchanged
        // and only adds tables that are missing.
        onCreate(db);
    }
}
