/*
 * Room migration that adds the integer column f163 and the real column f164 to song_version, both
 * defaulting to 0, and logs how long it took when logging is on.
 */
package com.daldatia.base;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

public class SongVersionMigration34 extends Migration {
    public SongVersionMigration34(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase connection) {
        long start = System.currentTimeMillis();
        // SQLite adds a NOT NULL column only with a non-null default, and rows that already exist
        // receive that 0.
        connection.execSQL("ALTER TABLE song_version ADD COLUMN `f163` INTEGER NOT NULL DEFAULT 0");
        connection.execSQL("ALTER TABLE song_version ADD COLUMN `f164` REAL NOT NULL DEFAULT 0");
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo("com.daldatia.base.s", "migrate 3->4 took: " + (System.currentTimeMillis() - start));
        }
    }
}
