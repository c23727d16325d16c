/*
 * Room migration that adds three columns to song_version and, when logging is enabled, logs how
 * many milliseconds the change took.
 */
package com.daldatia.base;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

/**
 * 数据库表结构变更
 */
public class Migration6To7 extends Migration {

    public Migration6To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        final long startTime = System.currentTimeMillis();
        // SQLite only allows adding a NOT NULL column when it has a non-null default, so existing
        // rows get 0.
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f11` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f12` INTEGER NOT NULL DEFAULT 0");
        // This column is nullable; existing rows receive the declared default.
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f123` TEXT DEFAULT \"\"");

        if (Logger2.isLoggingEnabled()) {
            Log.d("com.daldatia.base.s", "migrate 6->7 took: " + (System.currentTimeMillis() - startTime));
        }
    }
}
