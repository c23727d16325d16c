/*
 * Room migration that adds f13 to song_version and fills it for existing rows from f130 and f150.
 */
package com.daldatia.base;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

/**
 * 数据库表结构变更
 */
public class Migration8To9 extends Migration {

    public Migration8To9(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        final long startTime = System.currentTimeMillis();

        database.execSQL("ALTER TABLE song_version ADD COLUMN `f13` INTEGER NOT NULL DEFAULT 0");

        // The first matching WHEN wins. For example, f130 = 60001 gives 4 whatever f150 holds,
        // while f130 = 1 with f150 = '5' gives 3, not 2. Rows that match no branch get 0.
        database.execSQL("UPDATE song_version " +
                "SET `f13` = CASE " +
                "WHEN `f130` = 60001 THEN 4 " +
                "WHEN `f150` IS NOT NULL AND `f150` <> '' AND `f150` <> '0' THEN 3 " +
                "WHEN `f130` = 1 THEN 2 " +
                "WHEN `f130` = 0 THEN 1 " +
                "WHEN `f130` = 3 THEN 5 " +
                "ELSE 0 " +
                "END");

        if (Logger2.isLoggingEnabled()) {
            Log.d("com.daldatia.base.s", "migrate 8->9 took: " + (System.currentTimeMillis() - startTime));
        }
    }
}
