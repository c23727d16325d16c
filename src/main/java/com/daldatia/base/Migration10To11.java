/*
 * Room migration that adds three integer columns to song_version, filling existing rows with 0, -1
 * and -1. When logging is enabled, it logs how many milliseconds the migration took.
 */
package com.daldatia.base;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

public class Migration10To11 extends Migration {

    public Migration10To11(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        long now = System.currentTimeMillis();

        // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, which the
        // DEFAULT clauses supply.
        String col1 = "ALTER TABLE song_version ADD COLUMN `f92` INTEGER NOT NULL DEFAULT 0";
        database.execSQL(col1);

        String col2 = "ALTER TABLE song_version ADD COLUMN `f93` INTEGER NOT NULL DEFAULT -1";
        database.execSQL(col2);

        String col3 = "ALTER TABLE song_version ADD COLUMN `f94` INTEGER NOT NULL DEFAULT -1";
        database.execSQL(col3);

        if (Logger2.isLoggingEnabled()) {
            String message = "migrate 10->11 took: " + (System.currentTimeMillis() - now);
            Log.d("com.daldatia.base.s", message);
        }
    }
}
