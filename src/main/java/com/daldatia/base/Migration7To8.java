/*
 * Room migration that adds two integer columns to song_version, logging the elapsed milliseconds
 * when logging is enabled.
 */
package com.daldatia.base;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

/**
 * 数据库表结构变更
 */
public class Migration7To8 extends Migration {

    public Migration7To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        final long startTime = System.currentTimeMillis();
        // SQLite accepts an added NOT NULL column only with a non-null default, so every existing
        // row gets 0 in both columns.
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f90` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f91` INTEGER NOT NULL DEFAULT 0");

        if (Logger2.isLoggingEnabled()) {
            Log.d("com.daldatia.base.s", "migrate 7->8 took: " + (System.currentTimeMillis() - startTime));
        }
    }
}
