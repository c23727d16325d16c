/*
 * Room migration that adds one integer column, defaulting to 0, to song_version, and logs the
 * elapsed milliseconds when logging is enabled.
 */
package com.daldatia.base;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

public class Migration11To12 extends Migration {

    /**
     * The versions come from the caller; the class does not check that they are 11 and 12.
     */
    public Migration11To12(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        long now = System.currentTimeMillis();
        String col1 = "ALTER TABLE song_version ADD COLUMN `f15` INTEGER NOT NULL DEFAULT 0";
        database.execSQL(col1);

        if (Logger2.isLoggingEnabled()) {
            String message = "migrate 11->12 took: " + (System.currentTimeMillis() - now);
            Log.d("com.daldatia.base.s", message);
        }
    }
}
