/*
 * Opens the SQLite database recorddb at version 9 and creates the record table plus several small
 * tables for a queue, play URLs, magic data, share settings and edit info. onCreate writes the
 * full current schema, including every column later versions add, while onUpgrade walks each
 * version step from the old version to the new one and applies only that step's changes. The two
 * must stay in agreement, so that a fresh install and an upgraded install end with the same
 * TABLE_RECORD columns.
 */
package app.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "recorddb";

    private static final int VERSION = 9;

    public RecordDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // f31 to f40 are the columns onUpgrade adds for versions 3 through 9, so a fresh database
        // already has them and never passes through the upgrade steps.
        String sql = "CREATE TABLE IF NOT EXISTS TABLE_RECORD"
                + " (f1 integer primary key, f2 TEXT, f3 TEXT, f4 TEXT, f5 TEXT, f6 TEXT, f7 TEXT, f8 real, "
                + "f9 TEXT, f10 TEXT, f11 TEXT, f12 TEXT, f13 TEXT, f14 integer, f15 TEXT, f16 TEXT, f17 text, "
                + "f18 integer, f19 integer, f20 TEXT, f21 text, f22 integer, f23 integer, f24 text, f25 integer,"
                + "f26 text, f27 integer, f28 text, f29 integer, f31 integer, f32 integer, f33 text, f34 integer, "
                + "f35 real, f36 text, f37 integer, f38 text, f39 integer, f40 integer, f30 text) ";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS TABLE_RECORD_QUEUE"
                + " (f1 integer primary key,f2 text,f3 integer,f4 text,f5 text,f6 text)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS TABLE_SING_PLAY_URL"
                + " (f1 TEXT primary key,f2 TEXT)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS TABLE_RECORD_MAGIC_DATA"
                + " (f1 integer primary key,f2 TEXT,f3 float,f4 float,f5 float,f6 integer,f7 integer,f8 integer,f9 integer)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS TABLE_MUSIC_MAGIC_DATA"
                + " (f1 integer primary key,f2 TEXT,f3 float,f4 float,f5 float,f6 integer,f7 integer)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS TABLE_SING_UPLOAD_SHARE_TYPE"
                + " (f1 TEXT primary key,f2 integer)";
        db.execSQL(sql);
        // f2 is a Blob, the only binary column in this database.
        sql = "CREATE TABLE IF NOT EXISTS TABLE_RECORD_INFO_CHECK"
                + " (f1 TEXT primary key,f2 Blob)";
        db.execSQL(sql);
        //创建编辑分享信息表
        sql = "CREATE TABLE IF NOT EXISTS TABLE_SHARE_EDIT_INFO"
                + " (f1 TEXT primary key,f2 TEXT)";
        db.execSQL(sql);
        //创建保存唱片头部信息的表
        sql = "CREATE TABLE IF NOT EXISTS TABLE_LEAD_SONG_INFO"
                + " (f1 TEXT primary key,f2 TEXT)";
        db.execSQL(sql);
        //创建保存插星信息的表
        sql = "CREATE TABLE IF NOT EXISTS TABLE_STAR_SONG_INFO"
                + " (f1 TEXT primary key,f2 TEXT)";
        db.execSQL(sql);
        //上次魔法音频编辑微调数据
        sql = "CREATE TABLE IF NOT EXISTS TABLE_LAST_MAGIC_EDIT_ADJUST"
                + " (f1 TEXT primary key,f2 TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // i is the version being upgraded from in each step: going from 2 to 9 runs cases 2
        // through 8 in order, each adding what version i + 1 introduced. A step from version 1
        // matches no case and does nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 2:
                    String sql = "alter table TABLE_RECORD add column "
                            + "f31 integer";
                    db.execSQL(sql);
                    sql = "alter table TABLE_RECORD add column "
                            + "f32 integer";
                    db.execSQL(sql);
                    break;
                case 3:
                    // sql was declared in case 2, but its scope is the whole switch block, so
                    // later cases assign it without declaring it again.
                    sql = "alter table TABLE_RECORD add column "
                            + "f33 text";
                    db.execSQL(sql);
                    break;
                case 4:
                    sql = "alter table TABLE_RECORD add column "
                            + "f34 integer";
                    db.execSQL(sql);
                    sql = "alter table TABLE_RECORD add column "
                            + "f35 real";
                    db.execSQL(sql);
                    break;
                case 5:
                    // Runs after f31 and f32 exist. Rows with f31 = 1 get 8 ORed into f32 and f31
                    // reset to 0; for example f32 = 2, f31 = 1 becomes f32 = 10, f31 = 0. Both the
                    // SET expressions and the WHERE read the row's old values.
                    sql = "update TABLE_RECORD set "
                            + "f32 = (f32|8)"
                            + ", f31 = 0 where f31 = 1";
                    db.execSQL(sql);
                    break;
                case 6:
                    sql = "alter table TABLE_RECORD add column "
                            + "f36 text";
                    db.execSQL(sql);

                    sql = "alter table TABLE_RECORD add column "
                            + "f37 integer";
                    db.execSQL(sql);

                    // Fills the new f37 for existing rows from f22 and f17, and the first matching
                    // WHEN wins. So f22 = 60001 gives 4 even when f17 is set, a non-empty f17
                    // other than '0' gives 3 ahead of the other f22 checks, and anything unmatched
                    // gives 0.
                    sql = "UPDATE TABLE_RECORD"
                            + " SET f37 = CASE " +
                            "WHEN `f22` = 60001 THEN 4 " +
                            "WHEN `f17` IS NOT NULL AND `f17` <> '' AND `f17` <> '0' THEN 3 " +
                            "WHEN `f22` = 1 THEN 2 " +
                            "WHEN `f22` = 0 THEN 1 " +
                            "WHEN `f22` = 3 THEN 5 " +
                            "ELSE 0 " +
                            "END";
                    db.execSQL(sql);
                    break;
                case 7:
                    sql = "alter table TABLE_RECORD add column "
                            + "f38 text";
                    db.execSQL(sql);
                    break;
                case 8:
                    // NOT NULL with a default lets the column be added to a table that already has
                    // rows; those rows receive 0.
                    sql = "alter table TABLE_RECORD add column "
                            + "f39 integer not null default 0";
                    db.execSQL(sql);
                    sql = "alter table TABLE_RECORD add column "
                            + "f40 integer not null default 0";
                    db.execSQL(sql);
                    break;
            }

        }
    }
}
