/*
 * Replaces the download_song table with an empty song_version table; rows of the old table are
 * dropped, not copied. song_version has a text primary key f10 and eleven integer columns, all NOT
 * NULL without defaults, so every insert must supply each one; ChorusDownloadMigration later adds
 * columns to this table and matches rows by f10.
 */
package com.daldatia.base;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class SongVersionMigration extends Migration {
    public SongVersionMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // DROP TABLE without IF EXISTS fails when download_song is absent, so this migration
        // requires that table to exist.
        database.execSQL("DROP TABLE download_song");

        database.execSQL("CREATE TABLE IF NOT EXISTS song_version (" +
                "`f10` TEXT NOT NULL," +  //primary key
                " `f20` INTEGER NOT NULL," +
                " `f30` INTEGER NOT NULL," +
                " `f40` INTEGER NOT NULL," +
                " `f50` INTEGER NOT NULL," +
                " `f51` INTEGER NOT NULL," +
                " `f60` INTEGER NOT NULL," +
                " `f61` INTEGER NOT NULL," +
                " `f70` INTEGER NOT NULL," +
                " `f71` INTEGER NOT NULL," +
                " `f80` INTEGER NOT NULL," +
                " `f81` INTEGER NOT NULL," +
                " PRIMARY KEY(`f10`)" +
                ")"
        );
    }
}
