/*
 * Stores and reads recording metadata in a local SQLite database through one RecordDbHelper built
 * from the application instance. Each public method except the constructor takes the shared lock
 * before touching the database, and closes the helper once its statements have run, so the next
 * call opens the database again. queryRecords turns the rows of any SQL statement into RecordData
 * objects by column name. saveRecord inserts a row unless hasRecord finds the key, then stores an
 * encrypted JSON copy through saveCheckInfo. Other methods read or delete rows in side tables for
 * share edit info, check info and the last adjust value.
 */
package app.db3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ads.ShareEditInfo;
import app.audio3.ExtensionsKt;
import app.audio3.Logger2;
import app.db2.RecordDbHelper;
import app.util.AppUtils;

import check.Attachment;
import check.RecordData;

import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import java.util.ArrayList;

public class RecordDatabase {
    /**
     * Zero-length array used only as the monitor. Java monitors are reentrant, so saveRecord can
     * call hasRecord and saveCheckInfo while it already holds the lock.
     */
    public final byte[] lock = new byte[0];
    /**
     * Built once in the constructor and reused by every method, which reopens it for each call and
     * closes it afterwards.
     */
    public RecordDbHelper dbHelper = null;

    /**
     * Uses the application instance as the helper's context.
     */
    public RecordDatabase() {
        dbHelper = new RecordDbHelper(HeroApplication.instance);
    }

    /**
     * Runs the given text as a complete SQL statement with no bind arguments, not as a WHERE
     * clause, and maps each row by column name. A statement that selects only some columns leaves
     * the other fields at their RecordData defaults. An exception ends the loop and is logged, and
     * the rows already mapped are still returned. The result can therefore be partial, but it is
     * never null.
     */
    public ArrayList<RecordData> queryRecords(String where) {
        synchronized (this.lock) {
            ArrayList<RecordData> recordDataList = new ArrayList();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                cursor = db.rawQuery(where, null);
                // A null cursor or zero rows returns the empty list at once, and the finally block
                // still closes the cursor and the helper.
                if (cursor == null || cursor.getCount() < 1) {
                    return recordDataList;
                }
                RecordData recordData;
                int columnIndex;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    recordData = new RecordData();
                    columnIndex = cursor.getColumnIndex("f1");
                    if (-1 != columnIndex) {
                        cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f2");
                    if (-1 != columnIndex) {
                        recordData.songName = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f3");
                    if (-1 != columnIndex) {
                        recordData.subtitle = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f4");
                    if (-1 != columnIndex) {
                        recordData.coverUrl = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f5");
                    if (-1 != columnIndex) {
                        recordData.singer = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f6");
                    if (-1 != columnIndex) {
                        recordData.setRecordKey(cursor.getString(columnIndex));
                        // f6 is the record's name too: deletes and share updates find the row by it.
                        recordData.setRecordName(cursor.getString(columnIndex));
                    }
                    columnIndex = cursor.getColumnIndex("f7");
                    if (-1 != columnIndex) {
                        recordData.remark = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f8");
                    if (-1 != columnIndex) {
                        recordData.ratio = cursor.getFloat(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f9");
                    if (-1 != columnIndex) {
                        recordData.songCode = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f10");
                    if (-1 != columnIndex) {
                        recordData.category = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f11");
                    if (-1 != columnIndex) {
                        recordData.tags = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f12");
                    if (-1 != columnIndex) {
                        recordData.imagePath = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f13");
                    if (-1 != columnIndex) {
                        recordData.bizScene = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f14");
                    if (-1 != columnIndex) {
                        recordData.level = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f15");
                    if (-1 != columnIndex) {
                        // f15 is the column hasRecord searches when saveRecord checks for
                        // duplicates.
                        recordData.setRecordId(cursor.getString(columnIndex));
                    }
                    columnIndex = cursor.getColumnIndex("f26");
                    if (-1 != columnIndex) {
                        recordData.bizSrcPath = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f27");
                    if (-1 != columnIndex) {
                        recordData.pos = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f28");
                    if (-1 != columnIndex) {
                        recordData.latestValue = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f29");
                    if (-1 != columnIndex) {
                        recordData.count = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f30");
                    if (-1 != columnIndex) {
                        recordData.number = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f16");
                    if (-1 != columnIndex) {
                        String str = cursor.getString(columnIndex);
                        if (str != null) {
                            // stored as "first|second"; only the first part is kept, blank becomes null
                            String[] strArray = str.split("\\|");
                            // split drops trailing empty parts, so only a value with exactly one
                            // bar and text after it matches. For example, "a|b" gives tag_1 "a"
                            // and " |b" gives null, while "a|" (one part) and "a|b|c" (three
                            // parts) leave tag_1 at its default.
                            if (strArray != null && strArray.length == 2) {
                                String first = strArray[0];
                                if (first == null || first.trim().length() <= 0) {
                                    first = null;
                                }
                                recordData.tag_1 = first;
                            }
                        } else {
                            // A stored NULL becomes an empty string, unlike a blank first part,
                            // which becomes null.
                            recordData.tag_1 = "";
                        }
                    }
                    columnIndex = cursor.getColumnIndex("f17");
                    if (-1 != columnIndex) {
                        recordData.coverUrlMax = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f18");
                    String str;
                    if (-1 != columnIndex) {
                        str = cursor.getString(columnIndex);
                    } else {
                        str = null;
                    }
                    // A missing column, a NULL or a blank value gives course type 1. A non-numeric
                    // value such as "x" makes parseInt throw, which ends the whole query through
                    // the outer catch.
                    if (str != null && str.trim().length() > 0) {
                        recordData.setCourseType(Integer.parseInt(str));
                    } else {
                        recordData.setCourseType(1);
                    }
                    columnIndex = cursor.getColumnIndex("f19");
                    if (-1 != columnIndex) {
                        recordData.payStatus = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f20");
                    if (-1 != columnIndex) {
                        // Only the stored integer 1 reads as VIP; 0 or any other number reads as
                        // false, matching the 1 or 0 that saveRecord writes.
                        recordData.isVip = cursor.getInt(columnIndex) == 1;
                    }
                    columnIndex = cursor.getColumnIndex("f21");
                    if (-1 != columnIndex) {
                        recordData.albumCategoryName = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f22");
                    if (-1 != columnIndex) {
                        recordData.seriesCode = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f23");
                    if (-1 != columnIndex) {
                        recordData.seriesId = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f24");
                    if (-1 != columnIndex) {
                        recordData.seriesName = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f25");
                    if (-1 != columnIndex) {
                        recordData.index = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f31");
                    if (-1 != columnIndex) {
                        recordData.stage = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f32");
                    if (-1 != columnIndex) {
                        recordData.downloadPercent = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f33");
                    if (-1 != columnIndex) {
                        recordData.extraTag = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f34");
                    if (-1 != columnIndex) {
                        recordData.smiseqid = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f35");
                    if (-1 != columnIndex) {
                        recordData.playDuration = cursor.getFloat(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f36");
                    if (-1 != columnIndex) {
                        recordData.photoId = cursor.getString(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f37");
                    if (-1 != columnIndex) {
                        recordData.recordType = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f38");
                    if (-1 != columnIndex) {
                        recordData.setFile(cursor.getString(columnIndex));
                    }
                    columnIndex = cursor.getColumnIndex("f39");
                    if (-1 != columnIndex) {
                        recordData.logType = cursor.getInt(columnIndex);
                    }
                    columnIndex = cursor.getColumnIndex("f40");
                    if (-1 != columnIndex) {
                        recordData.saveTime = cursor.getLong(columnIndex);
                    }
                    // Marks every object built here as loaded from the database.
                    recordData.isSaved = true;
                    recordDataList.add(recordData);
                }
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("ln.a", "getRecordListFromTable: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // Closing after each query means callers never hold an open database between
                // calls.
                this.dbHelper.close();
            }
            return recordDataList;
        }
    }

    /**
     * Inserts one row unless hasRecord answers true for the record key; hasRecord also answers
     * true when its lookup throws, so a failed lookup skips the insert. All exceptions are
     * swallowed, and nothing tells the caller whether the row or its check info was written.
     */
    public void saveRecord(RecordData recordData) {
        synchronized (this.lock) {
            if (this.hasRecord(recordData.recordKey)) {
                return;
            }
            // Column names follow the same f-number mapping that queryRecords reads back; f1 is
            // not written here.
            ContentValues values = new ContentValues();
            values.put("f2", recordData.songName);
            values.put("f3", recordData.subtitle);
            values.put("f4", recordData.coverUrl);
            values.put("f5", recordData.singer);
            values.put("f6", recordData.recordKey);
            values.put("f7", recordData.remark);
            values.put("f8", recordData.ratio);
            values.put("f9", recordData.songCode);
            values.put("f10", recordData.category);
            values.put("f11", recordData.tags);
            values.put("f12", recordData.imagePath);
            values.put("f13", recordData.bizScene);
            values.put("f14", recordData.level);
            values.put("f15", recordData.recordId);
            values.put("f16", recordData.tag_1);
            values.put("f17", recordData.coverUrlMax);
            values.put("f18", recordData.courseType);
            values.put("f19", recordData.payStatus);
            // The boolean is stored as 1 or 0.
            values.put("f20", recordData.isVip ? 1 : 0);
            values.put("f21", recordData.albumCategoryName);
            values.put("f22", recordData.seriesCode);
            values.put("f23", recordData.seriesId);
            values.put("f24", recordData.seriesName);
            values.put("f25", recordData.index);
            values.put("f26", recordData.bizSrcPath);
            values.put("f27", recordData.pos);
            values.put("f28", recordData.latestValue);
            values.put("f29", recordData.count);
            values.put("f30", recordData.number);
            values.put("f31", recordData.stage);
            values.put("f32", recordData.downloadPercent);
            values.put("f33", recordData.extraTag);
            values.put("f34", recordData.smiseqid);
            values.put("f35", recordData.playDuration);
            values.put("f36", recordData.photoId);
            values.put("f37", recordData.recordType);
            Attachment file = recordData.file;
            // A missing attachment is stored as an empty string rather than NULL; otherwise the
            // JSON text from ExtensionsKt.toJson is stored, and queryRecords passes it back
            // through setFile.
            values.put("f38", file != null ? ExtensionsKt.toJson(file) : "");
            values.put("f39", recordData.logType);
            values.put("f40", recordData.saveTime);
            try {
                // The check info is written only after the insert call returns, under the same
                // record key. Building the JSON and encrypting its UTF-8 bytes happen inside this
                // try, so an exception there leaves the row without its check info.
                this.dbHelper.getWritableDatabase().insert("TABLE_RECORD", null, values);
                this.dbHelper.close();
                this.saveCheckInfo(recordData.recordKey, KCryptor.encrypt(recordData.toJsonText().getBytes("UTF-8")));
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Stores the byte array as a blob beside the id in TABLE_RECORD_INFO_CHECK, and ignores a null
     * or empty id. There is no duplicate check, so saving the same id twice adds two rows unless
     * the table itself rejects them.
     */
    public void saveCheckInfo(String recordId, byte[] jsonBytes) {
        synchronized (this.lock) {
            boolean valid = (recordId != null && recordId.length() > 0) ? true : false;
            if (!valid) {
                return;
            }
            try {
                this.dbHelper.getWritableDatabase().execSQL("insert into TABLE_RECORD_INFO_CHECK(f1,f2) values (?,?)", new Object[]{recordId, jsonBytes});
                this.dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Answers true when at least one check row has f1 equal to the id; a null or empty id, no
     * rows, or any exception give false.
     */
    public boolean hasCheckInfo(String recordId) {
        synchronized (this.lock) {
            boolean valid = (recordId != null && recordId.length() > 0) ? true : false;
            if (!valid) {
                return false;
            }
            boolean found = false;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                String sql = "select * from TABLE_RECORD_INFO_CHECK where f1=?";
                cursor = db.rawQuery(sql, new String[]{recordId});
                if (cursor == null || cursor.getCount() < 1) {
                    return false;
                }
                found = cursor.moveToFirst();
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                this.dbHelper.close();
            }
            return found;
        }
    }

    /**
     * Looks the id up in column f15 of TABLE_RECORD. A null id returns false without taking the
     * lock, but an empty string is still queried. Any exception during the lookup returns true,
     * which makes saveRecord skip its insert.
     */
    public boolean hasRecord(String recordId) {
        if (recordId == null) {
            return false;
        }
        synchronized (this.lock) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                String sql = "select * from TABLE_RECORD where f15=?";
                cursor = db.rawQuery(sql, new String[]{recordId});
                if (cursor == null || cursor.getCount() < 1) {
                    return false;
                }
                return true;
            } catch (Exception ignored) {
                return true;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                this.dbHelper.close();
            }
        }
    }

    /**
     * Returns the first matching row, or null when the id is null or empty, nothing matches, or an
     * error occurs before the object is built. Columns are read by position 0 and 1 from select *,
     * so the result depends on the table's column order; recordKey takes column 0, the f1 matched
     * against shareEditId.
     */
    public ShareEditInfo loadShareEditInfo(String shareEditId) {
        if (shareEditId != null && shareEditId.length() > 0) {
            ShareEditInfo shareEditInfo = null;
            Cursor cursor = null;
            synchronized (this.lock) {
                try {
                    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                    cursor = db.rawQuery("select * from TABLE_SHARE_EDIT_INFO where f1=?", new String[]{ shareEditId });
                    if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst()) {
                        shareEditInfo = new ShareEditInfo();
                        shareEditInfo.recordKey = cursor.getString(0);
                        shareEditInfo.picPath = cursor.getString(1);
                    }
                } catch (Exception ignored) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    this.dbHelper.close();
                }
            }
            return shareEditInfo;
        }
        return null;
    }

    /**
     * Keeps a single row keyed "lastAdjust" in TABLE_LAST_MAGIC_EDIT_ADJUST: the old row is
     * deleted, then the value is inserted as text, so 42 is stored as "42". The delete and the
     * insert take the lock separately and each has its own catch, so a failed delete does not stop
     * the insert.
     */
    public void saveLastAdjust(int value) {
        boolean useTestServer = AppUtils.useTestServer;
        synchronized (this.lock) {
            try {
                String sql = "DELETE FROM TABLE_LAST_MAGIC_EDIT_ADJUST WHERE f1=?";
                this.dbHelper.getWritableDatabase().execSQL(sql, new String[]{"lastAdjust"});
                this.dbHelper.close();
            } catch (Exception e) {
            }
        }
        synchronized (this.lock) {
            try {
                this.dbHelper.getWritableDatabase().execSQL("insert into TABLE_LAST_MAGIC_EDIT_ADJUST(f1,f2) values (?,?)", new String[]{"lastAdjust", String.valueOf(value)});
                this.dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deletes the rows that a recording keeps beside its TABLE_RECORD row, keyed by its local id
     * (f1): the share edit info (ShareActivity's picture paths), the lead song info and the star
     * song info. Failures are ignored, as the other deletes of a recording do.
     */
    public void deleteRecordExtra(String recordName) {
        synchronized (this.lock) {
            if (recordName != null && recordName.length() > 0) {
                try {
                    Object[] args = {recordName};
                    // The same bind array serves all three deletes. An exception in one delete
                    // skips the deletes after it and the close.
                    this.dbHelper.getWritableDatabase().execSQL("DELETE FROM TABLE_SHARE_EDIT_INFO WHERE f1=?", args);
                    this.dbHelper.getWritableDatabase().execSQL("DELETE FROM TABLE_LEAD_SONG_INFO WHERE f1=?", args);
                    this.dbHelper.getWritableDatabase().execSQL("DELETE FROM TABLE_STAR_SONG_INFO WHERE f1=?", args);
                    this.dbHelper.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
