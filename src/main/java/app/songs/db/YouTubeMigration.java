/*
 * Applies schema steps to the Room database. From version 12 to 13 it creates the youtube_import
 * and youtube_song tables, and from 13 to 14 it adds column f10 to youtube_song. Any other version
 * pair changes nothing but is still timed and logged.
 */
package app.songs.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class YouTubeMigration extends Migration {

    public YouTubeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "database");
        long currentTimeMillis = System.currentTimeMillis();
        if (this.startVersion == 12 && this.endVersion == 13) {
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS youtube_import (`f1` TEXT NOT NULL, `f2` TEXT NOT NULL, `f3` INTEGER NOT NULL, PRIMARY KEY(`f1`))");
            // The primary key of youtube_song is the pair (f1, f100), so the same f1 may appear
            // once in each f100 group.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS youtube_song (`f1` INTEGER NOT NULL, `f2` TEXT, `f3` TEXT, `f4` TEXT, `f5` TEXT, `f6` INTEGER NOT NULL, `f7` TEXT, `f8` TEXT, `f9` INTEGER NOT NULL, `f100` INTEGER NOT NULL, `f101` INTEGER NOT NULL, PRIMARY KEY(`f1`,`f100`))");
        } else if (this.startVersion == 13 && this.endVersion == 14) {
            // DEFAULT 0 is required because a NOT NULL column added to a table needs a value for
            // the rows already in it.
            supportSQLiteDatabase.execSQL("ALTER TABLE youtube_song ADD COLUMN `f10` INTEGER NOT NULL DEFAULT 0");
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("RoomMigration", "migrate " + this.startVersion + "->" + endVersion + " took: " + currentTimeMillis2);
        }
    }
}
