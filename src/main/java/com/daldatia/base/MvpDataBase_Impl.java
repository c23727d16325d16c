/*
 * Defines the concrete Room database for six tables: it creates them on a new database, drops them
 * on a destructive migration, checks each against an expected column layout when opened, and
 * empties them all in one transaction. createOpenHelper joins a RoomOpenHelper delegate, schema
 * version 15 and an identity hash to the platform SQLite open helper. The delegate's hooks pass
 * create, open and destructive-migration events on to the registered callbacks. The invalidation
 * tracker is given the same six table names, so observers hear of writes to them. Five DAO getters
 * each build their implementation on first call, under one lock on this object, and cache it in a
 * volatile field.
 */
package com.daldatia.base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.jobs.BillingDao;
import app.billing.jobs.BillingDao_Impl;
import app.songs.db.MediaDao;
import app.songs.db.SongVersionDaoImpl;
import app.songs.db.YouTubeImportDao;
import app.songs.db.YouTubeImportDaoImpl;
import app.songs.db.YouTubeSongDao;
import app.songs.db.YouTubeSongDaoImpl;
import history.HistoryDao;
import history.HistoryDao_Impl;
import history.HistoryMigration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc DataBase-MvpDataBase 数据库
 */
public final class MvpDataBase_Impl extends MvpDataBase {
    /**
     * Holds the MediaDao returned by getPitchModel, a SongVersionDaoImpl. It stays null until that
     * getter first runs, and it is volatile so the getter's unlocked first read never sees a
     * half-built instance.
     */
    public volatile MediaDao songVersionDao;

    /**
     * Holds the BillingDao returned by getScoreModel, a BillingDao_Impl, which is created on that
     * getter's first call.
     */
    public volatile BillingDao youtubeSongDao;

    /**
     * Holds the YouTubeImportDao returned by getRhythmModel, a YouTubeImportDaoImpl, which is
     * created on that getter's first call.
     */
    public volatile YouTubeImportDao billingDao;

    /**
     * Holds the YouTubeSongDao returned by getVoiceModel, a YouTubeSongDaoImpl, which is created
     * on that getter's first call.
     */
    public volatile YouTubeSongDao youtubeImportDao;

    /**
     * Holds the HistoryDao returned by historyDao(), which is created lazily in the same way as
     * the other four.
     */
    public volatile HistoryDao historyDao;

    /**
     * Registers the six table names whose writes the tracker reports to observers. A table added
     * to createAllTables must also be listed here, or the tracker will not know it.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because no table is a shadow of another and no view maps onto these
        // tables.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "song_version",
            "recorder_worker", "billing_table", "youtube_import", "youtube_song", "play_history");
    }

    /**
     * Builds the open helper Room works through. The RoomOpenHelper below holds the schema hooks
     * and becomes the callback of a platform helper configuration. On open it compares the hash
     * stored in room_master_table with the first hash passed to it, then creates, migrates or
     * validates as needed.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 15 (play_history); raising it without a matching migration makes Room fall back to its
        // configured behaviour for a version change.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
            // Called for a new database, and after dropAllTables on a destructive migration. The
            // column lists here must stay identical to the TableInfo sets in onValidateSchema, or
            // the next validation fails.
            @Override
            public void createAllTables(SupportSQLiteDatabase connection) {
                // song_version is keyed by the TEXT column f10 alone. Validation checks names,
                // types, nullability and key positions but not column order, so the order here is
                // free.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `song_version` (`f10` TEXT NOT NULL, `f20` INTEGER NOT NULL, `f30` INTEGER NOT NULL, `f40` INTEGER NOT NULL, `f50` INTEGER NOT NULL, `f51` INTEGER NOT NULL, `f60` INTEGER NOT NULL, `f61` INTEGER NOT NULL, `f70` INTEGER NOT NULL, `f71` INTEGER NOT NULL, `f80` INTEGER NOT NULL, `f81` INTEGER NOT NULL, `f90` INTEGER NOT NULL, `f91` INTEGER NOT NULL, `f92` INTEGER NOT NULL, `f93` INTEGER NOT NULL, `f94` INTEGER NOT NULL, `f120` TEXT, `f121` TEXT, `f122` TEXT, `f130` INTEGER NOT NULL, `f131` INTEGER NOT NULL, `f132` INTEGER NOT NULL, `f133` TEXT, `f134` TEXT, `f140` INTEGER NOT NULL, `f141` INTEGER NOT NULL, `f150` TEXT, `f151` TEXT, `f152` TEXT, `f160` INTEGER NOT NULL, `f161` TEXT, `f162` REAL NOT NULL, `f163` INTEGER NOT NULL, `f164` REAL NOT NULL, `f170` INTEGER NOT NULL, `f11` INTEGER NOT NULL, `f12` INTEGER NOT NULL, `f123` TEXT, `f13` INTEGER NOT NULL, `f14` TEXT NOT NULL, `f15` INTEGER NOT NULL, PRIMARY KEY(`f10`))");
                // recorder_worker is keyed by mRecordName; mMixId and mEncodeId may hold null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `recorder_worker` (`mRecordName` TEXT NOT NULL, `mMixId` TEXT, `mEncodeId` TEXT, PRIMARY KEY(`mRecordName`))");
                // billing_table is keyed by f20, not by its first column f10, and every column is
                // NOT NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `billing_table` (`f10` TEXT NOT NULL, `f20` TEXT NOT NULL, `f30` TEXT NOT NULL, `f40` TEXT NOT NULL, `f50` INTEGER NOT NULL, `f60` TEXT NOT NULL, `f70` TEXT NOT NULL, `f80` TEXT NOT NULL, PRIMARY KEY(`f20`))");
                // youtube_import is keyed by f1 and has no nullable column.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `youtube_import` (`f1` TEXT NOT NULL, `f2` TEXT NOT NULL, `f3` INTEGER NOT NULL, PRIMARY KEY(`f1`))");
                // youtube_song has the composite key (f1, f100), so two rows may share f1 as long
                // as f100 differs. For example, (7, 0) and (7, 1) can both exist, but a second (7,
                // 0) would conflict.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `youtube_song` (`f1` INTEGER NOT NULL, `f2` TEXT, `f3` TEXT, `f4` TEXT, `f5` TEXT, `f6` INTEGER NOT NULL, `f7` TEXT, `f8` TEXT, `f9` INTEGER NOT NULL, `f10` INTEGER NOT NULL, `f100` INTEGER NOT NULL, `f101` INTEGER NOT NULL, PRIMARY KEY(`f1`, `f100`))");
                // The play_history statement comes from HistoryMigration. Whatever it creates must
                // match the id, songId and version layout that onValidateSchema expects for this
                // table.
                connection.execSQL(HistoryMigration.CREATE_TABLE);
                // room_master_table keeps one row, id 42, which holds the identity hash that
                // RoomOpenHelper reads on later opens.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row even if this runs again. This hash must
                // equal the first hash handed to RoomOpenHelper, or opening the existing database
                // fails the identity check.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a0f4c0e2b5d4f1c9e8a3d6b1f2c4e90')");
            }

            // Used on a destructive migration before createAllTables rebuilds the schema, so every
            // stored row is lost.
            @Override
            public void dropAllTables(SupportSQLiteDatabase connection) {
                // Drops only the six entity tables; room_master_table is left for the open helper
                // to rewrite.
                connection.execSQL("DROP TABLE IF EXISTS `song_version`");
                connection.execSQL("DROP TABLE IF EXISTS `recorder_worker`");
                connection.execSQL("DROP TABLE IF EXISTS `billing_table`");
                connection.execSQL("DROP TABLE IF EXISTS `youtube_import`");
                connection.execSQL("DROP TABLE IF EXISTS `youtube_song`");
                connection.execSQL("DROP TABLE IF EXISTS `play_history`");
                // mCallbacks may be null, so each loop over it in this delegate is guarded.
                if (mCallbacks != null) {
                    // each registered callback is told of the destructive migration
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(connection);
                    }
                }
            }

            // Runs before any migration step and removes Room's FTS content-sync triggers from the
            // connection.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase connection) {
                DBUtil.dropFtsSyncTriggers(connection);
            }

            // No step runs after migrations, so nothing is rebuilt here.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase connection) {
            }

            // The order matters here. mDatabase is set and the invalidation tracker is set up on
            // this connection before any callback's onOpen runs, so writes a callback makes are
            // already tracked.
            @Override
            public void onOpen(SupportSQLiteDatabase connection) {
                mDatabase = connection;
                internalInitInvalidationTracker(connection);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(connection);
                    }
                }
            }

            // Runs once the tables exist on a new database and only forwards the event to the
            // callbacks.
            @Override
            public void onCreate(SupportSQLiteDatabase connection) {
                if (mCallbacks != null) {
                    // each registered callback is told the database was created
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(connection);
                    }
                }
            }
            // For each table in turn, builds the expected TableInfo and compares it with
            // TableInfo.read on the live database, returning on the first mismatch.
            // TableInfo.Column takes the name, type, a NOT NULL flag, the primary-key position (0
            // when outside the key), a default value and the origin.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase connection) {
                // The capacity of 42 matches the 42 columns put below.
                final HashMap<String, TableInfo.Column> song_versionColumns = new HashMap<>(42);
                // f10 is the only key column, so its position is 1 and every other column of this
                // table has 0.
                song_versionColumns.put("f10", new TableInfo.Column("f10", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f20", new TableInfo.Column("f20", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f30", new TableInfo.Column("f30", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f40", new TableInfo.Column("f40", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f50", new TableInfo.Column("f50", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f51", new TableInfo.Column("f51", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f60", new TableInfo.Column("f60", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f61", new TableInfo.Column("f61", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f70", new TableInfo.Column("f70", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f71", new TableInfo.Column("f71", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f80", new TableInfo.Column("f80", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f81", new TableInfo.Column("f81", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f90", new TableInfo.Column("f90", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f91", new TableInfo.Column("f91", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f92", new TableInfo.Column("f92", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f93", new TableInfo.Column("f93", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f94", new TableInfo.Column("f94", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Columns created without NOT NULL get false here; a difference in this flag alone
                // is enough to fail validation.
                song_versionColumns.put("f120", new TableInfo.Column("f120", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f121", new TableInfo.Column("f121", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f122", new TableInfo.Column("f122", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f130", new TableInfo.Column("f130", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f131", new TableInfo.Column("f131", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f132", new TableInfo.Column("f132", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f133", new TableInfo.Column("f133", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f134", new TableInfo.Column("f134", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f140", new TableInfo.Column("f140", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f141", new TableInfo.Column("f141", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f150", new TableInfo.Column("f150", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f151", new TableInfo.Column("f151", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f152", new TableInfo.Column("f152", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f160", new TableInfo.Column("f160", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f161", new TableInfo.Column("f161", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // f162 and f164 are expected as REAL, matching their REAL type in the CREATE
                // statement.
                song_versionColumns.put("f162", new TableInfo.Column("f162", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f163", new TableInfo.Column("f163", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f164", new TableInfo.Column("f164", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f170", new TableInfo.Column("f170", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f11", new TableInfo.Column("f11", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f12", new TableInfo.Column("f12", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f123", new TableInfo.Column("f123", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f13", new TableInfo.Column("f13", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f14", new TableInfo.Column("f14", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                song_versionColumns.put("f15", new TableInfo.Column("f15", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so an index found on the live table
                // makes the comparison fail.
                final HashSet<TableInfo.ForeignKey> song_versionForeignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> song_versionIndices = new HashSet<>(0);
                final TableInfo song_versionInfo = new TableInfo("song_version", song_versionColumns, song_versionForeignKeys, song_versionIndices);
                // Pitchfind holds the layout actually read from the open connection.
                final TableInfo Pitchfind = TableInfo.read(connection, "song_version");
                // TableInfo.equals compares the columns as a map, so only names, type affinity,
                // nullability and key positions count, not their order.
                if (!song_versionInfo.equals(Pitchfind)) {
                    // The failure message names the table and its entity class and prints both
                    // layouts, so the differing column can be found.
                    return new RoomOpenHelper.ValidationResult(false, "song_version(com.daldatia.beans.SongVersion).\n"
                            + " Expected:\n" + song_versionInfo + "\n"
                            + " Found:\n" + Pitchfind);
                }
                // recorder_worker expects three columns, with only mRecordName keyed and NOT NULL.
                final HashMap<String, TableInfo.Column> recorder_workerColumns = new HashMap<>(3);
                recorder_workerColumns.put("mRecordName", new TableInfo.Column("mRecordName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                recorder_workerColumns.put("mMixId", new TableInfo.Column("mMixId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recorder_workerColumns.put("mEncodeId", new TableInfo.Column("mEncodeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> recorder_workerForeignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> recorder_workerIndices = new HashSet<>(0);
                final TableInfo recorder_workerInfo = new TableInfo("recorder_worker", recorder_workerColumns, recorder_workerForeignKeys, recorder_workerIndices);
                final TableInfo recorder_workerFind = TableInfo.read(connection, "recorder_worker");
                if (!recorder_workerInfo.equals(recorder_workerFind)) {
                    return new RoomOpenHelper.ValidationResult(false, "recorder_worker(com.daldatia.beans.RecorderWorkerItem).\n"
                            + " Expected:\n" + recorder_workerInfo + "\n"
                            + " Found:\n" + recorder_workerFind);
                }
                // Here the key position 1 belongs to f20, while f10 is an ordinary NOT NULL
                // column, matching PRIMARY KEY(`f20`) in createAllTables.
                final HashMap<String, TableInfo.Column> billing_tableColumns = new HashMap<>(8);
                billing_tableColumns.put("f10", new TableInfo.Column("f10", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                billing_tableColumns.put("f20", new TableInfo.Column("f20", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                billing_tableColumns.put("f30", new TableInfo.Column("f30", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                billing_tableColumns.put("f40", new TableInfo.Column("f40", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                billing_tableColumns.put("f50", new TableInfo.Column("f50", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                billing_tableColumns.put("f60", new TableInfo.Column("f60", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                billing_tableColumns.put("f70", new TableInfo.Column("f70", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                billing_tableColumns.put("f80", new TableInfo.Column("f80", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> billing_tableForeignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> billing_tableIndices = new HashSet<>(0);
                final TableInfo billing_tableInfo = new TableInfo("billing_table", billing_tableColumns, billing_tableForeignKeys, billing_tableIndices);
                final TableInfo billing_tableFind = TableInfo.read(connection, "billing_table");
                if (!billing_tableInfo.equals(billing_tableFind)) {
                    return new RoomOpenHelper.ValidationResult(false, "billing_table(com.daldatia.page.billing.BillingInfo).\n"
                            + " Expected:\n" + billing_tableInfo + "\n"
                            + " Found:\n" + billing_tableFind);
                }
                // youtube_import expects f1 as the key, with f2 and f3 both NOT NULL.
                final HashMap<String, TableInfo.Column> youtube_importColumns = new HashMap<>(3);
                youtube_importColumns.put("f1", new TableInfo.Column("f1", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_importColumns.put("f2", new TableInfo.Column("f2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_importColumns.put("f3", new TableInfo.Column("f3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> youtube_importForeignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> youtube_importIndices = new HashSet<>(0);
                final TableInfo youtube_importInfo = new TableInfo("youtube_import", youtube_importColumns, youtube_importForeignKeys, youtube_importIndices);
                final TableInfo youtube_importFind = TableInfo.read(connection, "youtube_import");
                if (!youtube_importInfo.equals(youtube_importFind)) {
                    return new RoomOpenHelper.ValidationResult(false, "youtube_import(com.daldatia.db.YouTubeImport).\n"
                            + " Expected:\n" + youtube_importInfo + "\n"
                            + " Found:\n" + youtube_importFind);
                }
                // The capacity of 12 matches the 12 columns put below.
                final HashMap<String, TableInfo.Column> youtube_songColumns = new HashMap<>(12);
                // f1 takes key position 1 and f100 takes 2, matching PRIMARY KEY(`f1`, `f100`).
                // Swapping the two positions on either side would fail validation.
                youtube_songColumns.put("f1", new TableInfo.Column("f1", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f2", new TableInfo.Column("f2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f3", new TableInfo.Column("f3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f4", new TableInfo.Column("f4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f5", new TableInfo.Column("f5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f6", new TableInfo.Column("f6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f7", new TableInfo.Column("f7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f8", new TableInfo.Column("f8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f9", new TableInfo.Column("f9", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f10", new TableInfo.Column("f10", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f100", new TableInfo.Column("f100", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                youtube_songColumns.put("f101", new TableInfo.Column("f101", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> youtube_songForeignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> youtube_songIndices = new HashSet<>(0);
                final TableInfo youtube_songInfo = new TableInfo("youtube_song", youtube_songColumns, youtube_songForeignKeys, youtube_songIndices);
                final TableInfo youtube_songFind = TableInfo.read(connection, "youtube_song");
                if (!youtube_songInfo.equals(youtube_songFind)) {
                    return new RoomOpenHelper.ValidationResult(false, "youtube_song(com.daldatia.page.live.selrovex.youtube.jalsaRa.YouTubeSongItem).\n"
                            + " Expected:\n" + youtube_songInfo + "\n"
                            + " Found:\n" + youtube_songFind);
                }
                // Expects id as the INTEGER key, songId as nullable TEXT and version as a NOT NULL
                // INTEGER, all of which must agree with HistoryMigration.CREATE_TABLE.
                final HashMap<String, TableInfo.Column> play_historyColumns = new HashMap<>(3);
                play_historyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                play_historyColumns.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                play_historyColumns.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The foreign-key and index sets are passed inline and empty, with the same effect
                // as for the other tables.
                final TableInfo play_historyInfo = new TableInfo("play_history", play_historyColumns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo play_historyFind = TableInfo.read(connection, "play_history");
                if (!play_historyInfo.equals(play_historyFind)) {
                    return new RoomOpenHelper.ValidationResult(false, "play_history(history.PlayHistory).\n"
                            + " Expected:\n" + play_historyInfo + "\n"
                            + " Found:\n" + play_historyFind);
                }
                // Reached only when all six tables match their expected schema.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7a0f4c0e2b5d4f1c9e8a3d6b1f2c4e90", "d7cde4711e6a8ec278bd9de84b3bd4eb");
        // openHelper is set as the callback, so the platform helper's create, upgrade and open
        // events reach the delegate above. config.name names the database file, and a null name
        // gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build();
        // The factory from the configuration decides which SupportSQLiteOpenHelper implementation
        // is returned.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * No auto-migrations are declared. Arrays.asList() with no arguments gives an empty,
     * fixed-size list.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    /**
     * No auto-migration spec class is required, which agrees with the empty list above.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    /**
     * Deletes every row of the six tables in one transaction, then tries to shrink the database
     * file.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        // The writable database is fetched before the transaction begins, so the finally block can
        // still use it if a DELETE throws.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All six DELETEs commit or roll back together. No foreign keys link these tables, so
            // their order does not matter.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `song_version`");
            _db.execSQL("DELETE FROM `recorder_worker`");
            _db.execSQL("DELETE FROM `billing_table`");
            _db.execSQL("DELETE FROM `youtube_import`");
            _db.execSQL("DELETE FROM `youtube_song`");
            _db.execSQL("DELETE FROM `play_history`");
            // Without this mark, endTransaction rolls back and every table keeps its rows.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a rollback. A full WAL checkpoint copies the logged pages into the
            // main file, and the cursor is closed at once because only this side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction from a caller is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to an empty list, so none of the five needs a type converter.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(MediaDao.class, Collections.emptyList());
        _typeConvertersMap.put(BillingDao.class, Collections.emptyList());
        _typeConvertersMap.put(YouTubeImportDao.class, Collections.emptyList());
        _typeConvertersMap.put(YouTubeSongDao.class, Collections.emptyList());
        _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Uses double-checked locking. The volatile read skips the lock once the DAO exists, and the
     * null test inside the lock stops two racing threads from each building a BillingDao_Impl.
     */
    @Override
    public BillingDao getScoreModel() {
        if (youtubeSongDao != null) {
            return youtubeSongDao;
        } else {
            // All five getters lock on this database object, so one getter's first build briefly
            // blocks first calls to the others.
            synchronized(this) {
                if(youtubeSongDao == null) {
                    youtubeSongDao = new BillingDao_Impl(this);
                }
                return youtubeSongDao;
            }
        }
    }

    /**
     * Follows the same pattern and returns the single shared SongVersionDaoImpl typed as a
     * MediaDao.
     */
    @Override
    public MediaDao getPitchModel() {
        if (songVersionDao != null) {
            return songVersionDao;
        } else {
            synchronized(this) {
                if(songVersionDao == null) {
                    songVersionDao = new SongVersionDaoImpl(this);
                }
                return songVersionDao;
            }
        }
    }

    /**
     * Follows the same pattern and creates one YouTubeImportDaoImpl per database object.
     */
    @Override
    public YouTubeImportDao getRhythmModel() {
        if (billingDao != null) {
            return billingDao;
        } else {
            synchronized(this) {
                if(billingDao == null) {
                    billingDao = new YouTubeImportDaoImpl(this);
                }
                return billingDao;
            }
        }
    }

    /**
     * Follows the same pattern and creates one YouTubeSongDaoImpl per database object.
     */
    @Override
    public YouTubeSongDao getVoiceModel() {
        if (youtubeImportDao != null) {
            return youtubeImportDao;
        } else {
            synchronized(this) {
                if(youtubeImportDao == null) {
                    youtubeImportDao = new YouTubeSongDaoImpl(this);
                }
                return youtubeImportDao;
            }
        }
    }

    /**
     * Follows the same pattern and creates one HistoryDao_Impl per database object.
     */
    @Override
    public HistoryDao historyDao() {
        if (historyDao != null) {
            return historyDao;
        } else {
            synchronized(this) {
                if(historyDao == null) {
                    historyDao = new HistoryDao_Impl(this);
                }
                return historyDao;
            }
        }
    }
}
