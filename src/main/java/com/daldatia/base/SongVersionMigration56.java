/*
 * Room migration that adds the integer column f170 to song_version and logs the elapsed
 * milliseconds when logging is enabled.
 */
package com.daldatia.base;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

public class SongVersionMigration56 extends Migration {
    public SongVersionMigration56(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase connection) {
        long start = System.currentTimeMillis();
        // Rows that existed before the migration read -1 in f170.
        connection.execSQL("ALTER TABLE song_version ADD COLUMN `f170` INTEGER NOT NULL DEFAULT -1");
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo("com.daldatia.base.s", "migrate 5->6 took: " + (System.currentTimeMillis() - start));
        }
    }
}
