/*
 * Opens the version 1 SQLite database "account_db", which has two tables, each keyed by f1 with a
 * Blob column f2.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountDbHelper extends SQLiteOpenHelper {

    public AccountDbHelper(Context context) {
        super(context, "account_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS table_account_pwd (f1 text  primary key,f2 Blob)");

        sQLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS table_account_info (f1 integer  primary key,f2 Blob)");
    }

    /**
     * 一次新建，按需增加
     */
    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i1) {
        // Reruns the IF NOT EXISTS statements, so existing tables and their data stay unchanged
        // and only missing tables are created.
        onCreate(sQLiteDatabase);
    }

}
