/*
 * Room migration that copies f60 into f20 on every billing_table row, adds a non-null text column
 * f14 to song_version, and deletes song_version rows whose f13 is 8.
 */
package com.daldatia.base;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

/**
 * 数据库表结构变更
 */
public class Migration9To10 extends Migration {

    public Migration9To10(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        final long startTime = System.currentTimeMillis();
        database.execSQL("UPDATE billing_table SET `f20` = `f60`");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f14` TEXT NOT NULL DEFAULT \"\"");
        // f13 is added by the 8 to 9 migration, so this step depends on that one having run first.
        database.execSQL("DELETE FROM song_version WHERE `f13` = 8");

        if (Logger2.isLoggingEnabled()) {
            Log.d("com.daldatia.base.s", "migrate 9->10 took: " + (System.currentTimeMillis() - startTime));
        }
    }
}
