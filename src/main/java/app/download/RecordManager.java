/*
 * Keeps local singing records in a RecordDatabase and a cached list of them, plus a list of queued
 * ids. Record queries read TABLE_RECORD filtered on bits of f32: rows with bit 64 set are left out
 * of the cache, the count and the visible list, and are the only ones returned by
 * queryRecordsByArtist. Side tables hold per-record play urls, share types, magic settings, check
 * data and queue rows. Database work runs under database.lock, and removeQueuedId takes this.lock
 * first, then database.lock; most direct queries close dbHelper before leaving.
 */
package app.download;

import android.database.Cursor;

import app.db3.RecordDatabase;
import check.RecordData;
import check.RecordMagicValues;
import app.audio3.Logger2;
import app.audio3.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecordManager {
    /**
     * Set by the first getInstance call and reused after that.
     */
    public static RecordManager instance = null;
    public RecordDatabase database = null;
    /**
     * Filled by loadRecords when none of its low four flag bits are set; findCachedRecord,
     * setSourceCategoryType and markRecordFailed read and change it.
     */
    public ArrayList<RecordData> cachedRecords = null;
    /**
     * removeQueuedId changes this list while holding lock.
     */
    public ArrayList<String> pendingIds = null;
    public RecordData currentRecord = null;
    /**
     * A zero-length array used only as a monitor.
     */
    public final byte[] lock = new byte[0];

    public RecordManager() {
        // Any exception in these steps is printed and swallowed, so getInstance still returns the
        // object with the fields set before the failure.
        try {
            this.pendingIds = new ArrayList<String>();
            this.database = new RecordDatabase();
            // The device report worker starts before the first load, so it may run while the cache
            // is still null.
            new Thread(new DeviceReportTask(this, false, 0)).start();
            // Fills cachedRecords, since getAllRecords passes flags 0.
            this.getAllRecords();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public final void removeQueuedId(String id) {
        synchronized(this.lock) {
            if (id != null) {
                // Only the first equal id is removed, so a duplicate stays in the list; the
                // database delete below still runs when the list is empty.
                if (this.pendingIds != null && this.pendingIds.size() > 0) {
                    int count = this.pendingIds.size();

                    for(int i = 0; i < count; ++i) {
                        if (this.pendingIds.get(i).equals(id)) {
                            this.pendingIds.remove(i);
                            break;
                        }
                    }
                }

                // Taken inside this.lock, so this method locks in the order lock then
                // database.lock.
                synchronized (this.database.lock) {
                    try {
                        Object[] args = {id};
                        // Deletes every queue row whose f2 equals the id, not just one.
                        this.database.dbHelper.getWritableDatabase()
                                .execSQL("DELETE FROM TABLE_RECORD_QUEUE WHERE f2=?", args);
                        this.database.dbHelper.close();
                    } catch (Exception ex) {
                        // a failed delete leaves the queue table unchanged
                    }
                }
            }
        }
    }

    public RecordData getCurrentRecord() {
        // Rereads the current record from the database by its localId, so the caller gets the
        // stored row, or null when it is gone.
        return this.currentRecord == null ? null : this.findRecordByCode(this.currentRecord.localId);
    }

    public String getPlayUrl(String id) {
        synchronized (this.database.lock) {
            String url = null;
            Cursor cursor = null;
            try {
                cursor = this.database.dbHelper.getReadableDatabase().rawQuery(
                        "select f2 from TABLE_SING_PLAY_URL where f1=?", new String[]{String.valueOf(id)});
                // dbHelper is closed only when a row exists; with no row the method returns null.
                if (cursor != null && cursor.getCount() >= 1) {
                    if (cursor.moveToFirst()) {
                        url = cursor.getString(0);
                    }
                    this.database.dbHelper.close();
                }
            } catch (Exception ex) {
                // the url read so far, if any, is still returned
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return url;
        }
    }

    public long getRecordCount() {
        // Bit 64 of f32 excludes a row: f32 of 72 (64 + 8) is not counted, while 8 is.
        if (!Utils.isEmptyString("select count(*) from TABLE_RECORD where (f32&64 <> 64)")) {
            synchronized (this.database.lock) {
                try (Cursor cursor = this.database.dbHelper.getReadableDatabase()
                        .rawQuery("select count(*) from TABLE_RECORD where (f32&64 <> 64)", null)) {
                    cursor.moveToFirst();
                    return cursor.getLong(0);
                } catch (Exception ex) {
                    // Errors are logged and the method falls through to return 0.
                    Logger2.logErrorWithThrowable("LorvaRoTable", "getRecordCountAll", ex);
                }
            }
        }
        return 0L;
    }

    public RecordData findCachedRecord(String id) {
        if (id == null) {
            return null;
        } else {
            // Scans in list order and returns the first record with an equal localId; null when
            // the cache was never loaded or is empty.
            if (this.cachedRecords != null && this.cachedRecords.size() > 0) {
                for(int i = 0; i < this.cachedRecords.size(); ++i) {
                    if (this.cachedRecords.get(i).localId.equals(id)) {
                        return (RecordData)this.cachedRecords.get(i);
                    }
                }
            }

            return null;
        }
    }

    public List<RecordData> getAllRecords() {
        return this.loadRecords(0);
    }

    public List<RecordData> loadRecords(int flags) {
        ArrayList<RecordData> records = null;
        boolean skipCache;
        // The query and the flag test run under the database lock, but the cache is assigned after
        // the lock is released.
        synchronized(this.database.lock) {
            records = this.database.queryRecords(
                    "select * from TABLE_RECORD where (f32&64 <> 64) order by f1 desc");
            // Any of the low four bits keeps the result out of the cache: flags 1 or 8 skip it,
            // while 0 or 16 (16 & 15 = 0) replace cachedRecords.
            skipCache = (flags & 15) > 0;
        }
        if (!skipCache) {
            this.cachedRecords = records;
        }

        return records;
    }

    public ArrayList<RecordData> listVisibleRecords() {
        return this.queryVisibleRecords(0);
    }

    public ArrayList<RecordData> queryVisibleRecords(int flags) {
        synchronized(this.database.lock) {
            ArrayList<RecordData> result = null;
            result = this.database.queryRecords(
                    "select * from TABLE_RECORD where (f32&8 <> 8 and f32&64 <> 64) order by f1 desc");
            return result;
        }
    }

    public List<RecordData> queryRecordsByArtist(int flags, String artist) {
        synchronized(this.database.lock) {
            // Unlike the other record queries, this selects only rows with bit 64 set, optionally
            // narrowed to an f24 equal to artist. Single quotes in the artist are doubled, so
            // O'Neil becomes O''Neil in the literal, and the closing parenthesis is appended after
            // either branch.
            return this.database.queryRecords((artist != null
                    ? "select * from TABLE_RECORD where (f32&64 = 64 and f24='" + artist.replace("'", "''") + "'"
                    : "select * from TABLE_RECORD where (f32&64 = 64") + ") order by f1 desc");
        }
    }

    public RecordData findRecordByCode(String code) {
        ArrayList<RecordData> records;
        synchronized(this.database.lock) {
            // Matches f6 and doubles single quotes in the code; a null code becomes "null".
            records = this.database.queryRecords("select * from TABLE_RECORD where f6='"
                    + String.valueOf(code).replace("'", "''") + "' order by f1 desc");
        }
        // With several matches the first row, the one with the highest f1, is returned.
        return Utils.isEmptyList(records) ? null : (RecordData)records.get(0);
    }

    public int getShareType(String id) {
        synchronized (this.database.lock) {
            // 1 is returned for a null or blank id, when no row matches, or when the read fails
            // first.
            int shareType = 1;
            if (id != null && id.trim().length() > 0) {
                Cursor cursor = null;
                try {
                    cursor = this.database.dbHelper.getReadableDatabase().rawQuery(
                            "select f2 from TABLE_SING_UPLOAD_SHARE_TYPE where f1=?", new String[]{id});
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                        shareType = cursor.getInt(0);
                    }
                    this.database.dbHelper.close();
                } catch (Exception ex) {
                    // falls back to the value read so far
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return shareType;
        }
    }

    public boolean hasRecordByRemoteId(String remoteId) {
        synchronized (this.database.lock) {
            Cursor cursor = null;
            boolean found = false;
            try {
                cursor = this.database.dbHelper.getReadableDatabase().rawQuery(
                        "select count(*) from TABLE_RECORD WHERE f17=?", new String[]{String.valueOf(remoteId)});
                // True only when the count read is nonzero; an error before that leaves false.
                if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst() && cursor.getInt(0) != 0) {
                    found = true;
                }
                this.database.dbHelper.close();
            } catch (Exception ex) {
                // treated as not found unless the count was already read
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return found;
        }
    }

    public boolean hasRecordByLocalId(String localId) {
        synchronized (this.database.lock) {
            Cursor cursor = null;
            boolean found = false;
            try {
                cursor = this.database.dbHelper.getReadableDatabase().rawQuery(
                        "select count(*) from TABLE_RECORD WHERE f2=?", new String[]{String.valueOf(localId)});
                // Same count test as hasRecordByRemoteId, but on column f2.
                if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst() && cursor.getInt(0) != 0) {
                    found = true;
                }
                this.database.dbHelper.close();
            } catch (Exception ex) {
                // treated as not found unless the count was already read
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return found;
        }
    }

    public RecordMagicValues getMagicData(String id) {
        RecordMagicValues magic = null;
        if (id != null) {
            synchronized (this.database.lock) {
                Cursor cursor = null;
                try {
                    cursor = this.database.dbHelper.getReadableDatabase().rawQuery(
                            "select f3,f4,f5,f6,f7,f8,f9 from TABLE_RECORD_MAGIC_DATA where f2=?", new String[]{id});
                    if (cursor != null && cursor.getCount() >= 1) {
                        if (cursor.moveToFirst()) {
                            magic = new RecordMagicValues();
                            magic.accValue = cursor.getFloat(0);
                            magic.recValue = cursor.getFloat(1);
                            magic.magicValue = cursor.getFloat(2);
                            // Any stored value other than 1 reads as disabled.
                            magic.enabled = cursor.getInt(3) == 1;
                            magic.effectType = cursor.getInt(4);
                            magic.seekMode = cursor.getInt(5);
                            magic.eqValue = cursor.getInt(6);
                        }
                        this.database.dbHelper.close();
                    }
                } catch (Exception ex) {
                    // a partly read row is still returned
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return magic;
    }

    /**
     * Sets the source type (RecordData.sourceType, which getDisplayId and getPlayCount read) of the
     * first cached record with that local id, as markRecordFailed sets its status; TABLE_RECORD keeps
     * no column for it, so the value lives as long as the cache.
     */
    public void setSourceCategoryType(String localId, int type) {
        // Nothing changes for a null id or before the cache is loaded.
        if (localId != null && this.cachedRecords != null) {
            for (int i = 0; i < this.cachedRecords.size(); ++i) {
                if (localId.equals(this.cachedRecords.get(i).localId)) {
                    this.cachedRecords.get(i).sourceType = type;
                    break;
                }
            }
        }
    }

    public void markRecordFailed(String id) {
        // Status 3 is set only on the cached copy; the queue entry and its table rows are removed
        // even when no cached record matches.
        if (this.cachedRecords != null && this.cachedRecords.size() > 0) {
            for(int i = 0; i < this.cachedRecords.size(); ++i) {
                if (this.cachedRecords.get(i).localId.equals(id)) {
                    this.cachedRecords.get(i).status = 3;
                    break;
                }
            }
        }

        this.removeQueuedId(id);
    }

    public void updateCheckData(String recordId, byte[] data) {
        synchronized (this.database.lock) {
            if (recordId != null && recordId.length() > 0) {
                // The byte array is bound as the f2 value; rows are only updated, so an id with no
                // TABLE_RECORD_INFO_CHECK row stores nothing. A null or empty id skips the write.
                Object[] args = {data, recordId};
                try {
                    this.database.dbHelper.getWritableDatabase()
                            .execSQL("update TABLE_RECORD_INFO_CHECK set f2=? where f1=?", args);
                    this.database.dbHelper.close();
                } catch (Exception ex) {
                    // a failed update is ignored
                }
            }
        }
    }

    /**
     * Stores the server record id (f15) on the row whose f6 is the local id; no row is inserted
     * when none matches.
     */
    public void updateRecordId2(String localId, String recordId) {
        synchronized (this.database.lock) {
            try {
                this.database.dbHelper.getWritableDatabase()
                        .execSQL("UPDATE TABLE_RECORD set f15=? WHERE f6=?", new Object[]{recordId, localId});
                this.database.dbHelper.close();
            } catch (Exception ex) {
                // a failed update is ignored
            }
        }
    }

    /**
     * Keeps one play url per server record id; getPlayUrl reads it back.
     */
    public void updateRecordPlayUrl(String recordId, String playUrl) {
        synchronized (this.database.lock) {
            try {
                // Rows hold the server record id in f1 and the url in f2, the same columns
                // getPlayUrl queries.
                this.database.dbHelper.getWritableDatabase().execSQL(
                        "insert or replace into TABLE_SING_PLAY_URL(f1,f2) values (?,?)", new Object[]{recordId, playUrl});
                this.database.dbHelper.close();
            } catch (Exception ex) {
                // a failed write is ignored
            }
        }
    }

    /**
     * Keeps one share type per server record id; getShareType reads it back.
     */
    public void updateExtraShareType(String recordId, int shareType) {
        synchronized (this.database.lock) {
            try {
                // f1 holds the record id and f2 the share type, as getShareType queries them.
                this.database.dbHelper.getWritableDatabase().execSQL(
                        "insert or replace into TABLE_SING_UPLOAD_SHARE_TYPE(f1,f2) values (?,?)", new Object[]{recordId, shareType});
                this.database.dbHelper.close();
            } catch (Exception ex) {
                // a failed write is ignored
            }
        }
    }
}
