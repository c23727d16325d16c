/*
 * Opens the SQLite database "account_binding_db" at version 2. onCreate builds six tables for a
 * new database. onUpgrade applies one step for each old version up to the new one, then logs the
 * call when Logger2 logging is on.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.audio3.Logger2;

public class DatabaseHelper extends SQLiteOpenHelper {
    
    private static final int              DATABASE_VERSION = 2;


    public DatabaseHelper(Context context) {
        super(context, "account_binding_db", null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // A new install already gets column f21 here, so the upgrade step that adds f21 only runs
        // for databases created at version 1.
        sQLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS TABLE_TALENT_ACCOUNT (f1 integer primary key, f2 TEXT, f3 TEXT, f4 TEXT, f5 TEXT, f6 TEXT, f7 TEXT, f8 TEXT,f9 TEXT, f10 TEXT, f11 TEXT, f12 TEXT, f13 TEXT, f14 TEXT, f15 TEXT, f16 TEXT, f17 TEXT, f18 TEXT, f19 TEXT, f21 integer, f20 TEXT)");
        sQLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS TABLE_TALENT_ACCOUNT_PROTOCAL_VERSIOIN (id integer primary key, userId TEXT, protocalVer integer)");
        sQLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS TABLE_TALENT_ACCOUNT_NAME_LOGIN_SUCC (id integer primary key, accountName TEXT)");
        sQLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS TABLE_LOCAL_SONG_PROTOCAL_VERSIOIN (id integer primary key, userId TEXT, protocalVer integer)");
        sQLiteDatabase
        .execSQL("CREATE TABLE IF NOT EXISTS TABLE_THIRD_LOGIN_INFO (id integer primary key,f1 TEXT, f2 TEXT)");
        sQLiteDatabase
        .execSQL("CREATE TABLE IF NOT EXISTS TABLE_TALENT_ACCOUNT_CONNECTION (id integer primary key, f2 TEXT, content TEXT)");
        
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Each pass applies the step that moves from version i to version i+1. For example, going
        // from 1 to 2 runs only i = 1, which adds f21. Other values of i fall through the switch
        // and do nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 1:
                    sQLiteDatabase.execSQL("alter table TABLE_TALENT_ACCOUNT add column f21 integer");
                    break;
            }
        }
        // The log is written after every upgrade step has run, and a failing statement skips it.
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo("AccountBindingDatabaseHelper", "onUpgrade() called with: db = [" + sQLiteDatabase + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
        }
    }
}
