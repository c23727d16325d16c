/*
 * Migrates the song_version table in two steps: it first adds the f120 to f162 columns, then fills
 * them for songs already on the device. The fill gathers MessageInfo entries from
 * SongDownloadManager and UserProfile entries read straight from the legacy TABLE_CHORUS_DOWNLOAD
 * table, merges both into one list, and updates each matching row by its f10 key. Downloads come
 * first in that list, then chorus rows. Both steps log their cumulative time when logging is
 * enabled.
 */
package com.daldatia.base;

import android.util.Log;
import android.content.ContentValues;
import android.database.Cursor;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.audio3.Logger2;
import app.audio3.SongFileUtils;
import app.db2.DownloadDbHelper;
import app.ads.ChorusDatabase;
import app.download.ChorusDownloadStore;
import app.download.SongDownloadManager;
import app.data.MessageInfo;
import app.data.UserProfile;

import java.util.ArrayList;

public class ChorusDownloadMigration extends Migration {
    public ChorusDownloadMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        long timeBegin = System.currentTimeMillis();

        // 1. Add columns to song_version table
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f120` TEXT DEFAULT \"\"");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f121` TEXT DEFAULT \"\"");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f122` TEXT DEFAULT \"\"");

        // SQLite only allows ADD COLUMN with NOT NULL when a non-null default is given, so each
        // NOT NULL column here carries DEFAULT 0.
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f130` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f131` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f132` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f133` TEXT DEFAULT \"\"");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f134` TEXT DEFAULT \"\"");

        database.execSQL("ALTER TABLE song_version ADD COLUMN `f140` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f141` INTEGER NOT NULL DEFAULT 0");
        // download chorus
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f150` TEXT DEFAULT \"\"");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f151` TEXT DEFAULT \"\"");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f152` TEXT DEFAULT \"\"");

        database.execSQL("ALTER TABLE song_version ADD COLUMN `f160` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f161` TEXT DEFAULT \"\"");
        database.execSQL("ALTER TABLE song_version ADD COLUMN `f162` REAL NOT NULL DEFAULT 0");

        if (Logger2.isLoggingEnabled()) {
            Log.d("com.daldatia.base.s", "migrate 2->3 step1 took: " + (System.currentTimeMillis() - timeBegin));
        }

        // 2. Fill the new columns from downloaded songs and chorus records
        SongDownloadManager downloadManager = SongDownloadManager.getInstance();
        // The manager's song list may not be loaded yet during a migration, so it is loaded on
        // demand before being read.
        if (downloadManager.allSongs == null) {
            downloadManager.loadSongs();
        }

        ArrayList<Object> downloadList = new ArrayList<>();
        ArrayList<MessageInfo> allSongs = downloadManager.allSongs;
        if (allSongs != null && allSongs.size() > 0) {
            downloadList.addAll(downloadManager.allSongs);
        }

        ChorusDatabase chorusDao = ChorusDownloadStore.getInstance().dbHolder;
        ArrayList<UserProfile> chorusList;
        // Holds the monitor of the download store's database holder while reading, so other code
        // that locks the same object cannot use it at the same time.
        synchronized (chorusDao) {
            Cursor cursor = null;
            chorusList = null;
            try {
                // Fields are read by position, so this mapping depends on the legacy table's
                // column order; rows come newest first by f1.
                cursor = ((DownloadDbHelper) chorusDao.helper).getReadableDatabase()
                        .rawQuery("select * from TABLE_CHORUS_DOWNLOAD order by f1 desc", null);
                if (cursor != null && cursor.getCount() >= 1) {
                    chorusList = new ArrayList<>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        UserProfile chorus = new UserProfile();
                        chorus.name = cursor.getString(1);
                        chorus.path = cursor.getString(2);
                        chorus.alias = cursor.getString(3);
                        chorus.title = cursor.getString(4);
                        cursor.getString(5);
                        chorus.summary = cursor.getString(6);
                        cursor.getString(7);
                        cursor.getString(8);
                        cursor.getString(9);
                        cursor.getString(10);
                        cursor.getString(11);
                        cursor.getString(12);
                        chorus.level = cursor.getInt(13);
                        chorus.kind = cursor.getInt(14);
                        cursor.getString(15);
                        chorus.avatarUrl = cursor.getString(16);
                        chorus.coverUrl = cursor.getString(17);
                        chorusList.add(chorus);
                        cursor.moveToNext();
                    }
                }
                ((DownloadDbHelper) chorusDao.helper).close();
            } catch (Exception e) {
                // read errors are ignored; rows read so far are kept
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (chorusList != null && chorusList.size() > 0) {
            downloadList.addAll(chorusList);
        }

        for (int i = 0; i < downloadList.size(); i++) {
            Object item = downloadList.get(i);
            ContentValues values = null;
            String id = "";
            if (item instanceof MessageInfo) {
                MessageInfo messageInfo = (MessageInfo) item;
                // Keys are built from a prefix plus the source field, e.g. a song titled abc
                // matches the row whose f10 is s_abc and a chorus named 42 matches c_42.
                id = "s_" + messageInfo.title;
                values = new ContentValues();
                values.put("f120", messageInfo.title);
                values.put("f121", messageInfo.url);
                values.put("f122", messageInfo.tag);
                values.put("f130", messageInfo.pageSize);
                values.put("f131", messageInfo.pageIndex);
                // Stored as 1 or 0 because SQLite has no boolean column type.
                values.put("f132", messageInfo.read ? 1 : 0);
                values.put("f133", SongFileUtils.getPinYinIndex(messageInfo.tag));
                values.put("f134", SongFileUtils.getPinYinIndex(messageInfo.url));
                values.put("f140", messageInfo.icon);
                values.put("f141", messageInfo.badge);

                // Song rows get the f50 to f71 pairs set to 1; chorus rows below also set f80 and
                // f81.
                values.put("f50", 1);
                values.put("f51", 1);

                values.put("f60", 1);
                values.put("f61", 1);

                values.put("f70", 1);
                values.put("f71", 1);
            } else if (item instanceof UserProfile) {
                UserProfile chorus = (UserProfile) item;
                id = "c_" + chorus.name;
                values = new ContentValues();
                values.put("f120", chorus.alias);
                values.put("f121", chorus.summary);
                values.put("f122", (String) null);
                values.put("f130", chorus.level);
                values.put("f131", chorus.kind);
                // Chorus rows set f132 to 1 only when kind is 0, e.g. kind 0 gives 1 and kind 2
                // gives 0.
                values.put("f132", chorus.kind == 0 ? 1 : 0);
                values.put("f133", SongFileUtils.getPinYinIndex(chorus.title));
                values.put("f134", SongFileUtils.getPinYinIndex(chorus.summary));
                values.put("f140", chorus.avatarUrl);
                values.put("f141", chorus.coverUrl);
                // download chorus
                values.put("f150", chorus.name);
                values.put("f151", chorus.path);
                values.put("f152", chorus.title);

                values.put("f50", 1);
                values.put("f51", 1);

                values.put("f60", 1);
                values.put("f61", 1);

                values.put("f70", 1);
                values.put("f71", 1);

                values.put("f80", 1);
                values.put("f81", 1);
            }

            if (values != null) {
                String whereClause = String.format("%s = ?", "f10");
                // The second argument is the conflict algorithm; 5 is
                // SQLiteDatabase.CONFLICT_REPLACE. An id with no matching f10 row changes nothing
                // and inserts nothing.
                database.update("song_version", 5, values, whereClause, new Object[]{id});
            }
        }

        if (Logger2.isLoggingEnabled()) {
            // The elapsed time is measured from the start of migrate, so it includes step 1.
            Log.d("com.daldatia.base.s", "migrate 2->3 step2 took: " + (System.currentTimeMillis() - timeBegin));
        }
    }
}
