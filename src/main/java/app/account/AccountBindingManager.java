/*
 * Keeps talent account rows and per-user protocol version numbers in a local SQLite database
 * reached through AccountDbHelper, and tracks which account is logged in. Account rows are keyed
 * by column f2, which receives RecordInfo.title; saveTalentData checks for a row with hasAccount
 * and then updates or inserts it. Version rows live in one of two tables picked by
 * getVersionTableName and are keyed by a Checksum.hash of the user id, so callers pass the raw id
 * and the hashing happens here. The login id is cached in loginId; getLoginId fills it lazily from
 * the notice manager's ledger, and setLoginId also pushes it to AppConfig and the crash reporter.
 * Each database method closes the helper after its statement, so the next call opens the database
 * again.
 */
package app.account;

import android.content.ContentValues;
import android.database.Cursor;

import app.ads.AssetLedger;
import app.audio3.AppConfig;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.database2.AccountDbHelper;
import app.model.RecordInfo;
import app.notice.NoticeManager;
import app.util.Checksum;
import app.util.DeviceInfo;

import java.util.Objects;

/**
 * Reached as a process-wide singleton through getInstance, though the public constructor also
 * allows separate instances, each with its own AccountDbHelper.
 */
public class AccountBindingManager {
    public static AccountBindingManager instance;
    /**
     * Zero-length array used only as a monitor: saveTalentData and updateAccountExtra hold it so
     * the existence check and the write that follows it are not interleaved with another caller
     * holding the same lock.
     */
    public final byte[] lock = new byte[0];
    /**
     * Cached login id; null or blank means getLoginId must look it up again, and getLoginId leaves
     * it as an empty string rather than null.
     */
    public String loginId = null;
    public AccountDbHelper dbHelper = null;
    /**
     * Read only by hasValidUserId in this class; nothing here assigns it.
     */
    public String currentUserId = null;
    /** The code the bind-code request returned; the song list screen shows it. */
    public String bindCode = null;

    public AccountBindingManager() {
        dbHelper = new AccountDbHelper();
    }

    /**
     * Lazy creation under the class lock, so two threads calling this at once share one
     * instance.
     */
    public static synchronized AccountBindingManager getInstance() {
        if (instance == null) {
            instance = new AccountBindingManager();
        }
        return instance;
    }

    /**
     * Returns true when at least one row has f2 equal to talentId, holding the helper's monitor
     * during the query. An Exception is swallowed and reported as false, so a database failure
     * reads the same as a missing account; any other Throwable is rethrown after the cursor is
     * closed.
     */
    public final boolean hasAccount(String talentId) {
        boolean found;
        AccountDbHelper accountDbHelper = dbHelper;
        synchronized (accountDbHelper) {
            Cursor cursor = null;
            found = false;
            try {
                cursor = accountDbHelper.dbHelper.getReadableDatabase().rawQuery("select * from TABLE_TALENT_ACCOUNT where f2=?", new String[] {talentId});
                if (cursor != null && cursor.getCount() >= 1) {
                    found = true;
                }
                accountDbHelper.dbHelper.close();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        return found;
    }

    /**
     * Same existence test as hasAccount but against a version table and without locking the
     * helper; an Exception also yields false here.
     */
    public final boolean hasProtocolVersion(String userId, int type) {
        boolean found = false;
        AccountDbHelper accountDbHelper = dbHelper;
        String tableName = getVersionTableName(type);
        // The table stores the hash, not the raw id, so lookups must hash the same way
        // saveProtocolVersion does before binding.
        String encodedId = Checksum.hash(userId);
        // The table name is concatenated, but it can only be one of the two constants from
        // getVersionTableName; the user value goes in as a bound parameter.
        String query = "select protocalVer from " + tableName + " where userId = ?";
        Cursor cursor = null;
        try {
            cursor = accountDbHelper.dbHelper.getReadableDatabase().rawQuery(query, new String[] {encodedId});
            if (cursor != null && cursor.getCount() >= 1) {
                found = true;
            }
            accountDbHelper.dbHelper.close();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return found;
    }

    // Type 0 selects the talent account version table, any other type the local song one.
    public final String getVersionTableName(int type) {
        return type == 0 ? "TABLE_TALENT_ACCOUNT_PROTOCAL_VERSIOIN" : "TABLE_LOCAL_SONG_PROTOCAL_VERSIOIN";
    }

    /**
     * Maps each RecordInfo field to a numbered column, with title in the key column f2, and writes
     * f9 and f10 as empty strings. Returns the row id from SQLiteDatabase.insert, which is -1 when
     * the insert fails.
     */
    public final long insertTalentAccount(RecordInfo recordInfo) {
        long rowId;
        AccountDbHelper accountDbHelper = dbHelper;
        synchronized (accountDbHelper) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("f2", recordInfo.title);
            contentValues.put("f3", recordInfo.artist);
            contentValues.put("f4", recordInfo.language);
            contentValues.put("f5", recordInfo.album);
            contentValues.put("f6", recordInfo.genre);
            contentValues.put("f7", recordInfo.coverUrl);
            contentValues.put("f8", recordInfo.filePath);
            contentValues.put("f9", "");
            contentValues.put("f10", "");
            contentValues.put("f11", recordInfo.status);
            contentValues.put("f12", recordInfo.extra);
            contentValues.put("f13", Integer.valueOf(recordInfo.duration));
            contentValues.put("f14", Integer.valueOf(recordInfo.score));
            contentValues.put("f15", Integer.valueOf(recordInfo.plays));
            contentValues.put("f16", Integer.valueOf(recordInfo.rank));
            contentValues.put("f17", recordInfo.tag);
            contentValues.put("f18", recordInfo.lyricPath);
            contentValues.put("f19", recordInfo.remark);
            contentValues.put("f20", Integer.valueOf(recordInfo.kind));
            contentValues.put("f21", Integer.valueOf(recordInfo.flags));
            // The -1 preset is also what the caller gets when an exception is thrown before insert
            // returns.
            rowId = -1L;
            try {
                rowId = accountDbHelper.dbHelper.getWritableDatabase().insert("TABLE_TALENT_ACCOUNT", null, contentValues);
                accountDbHelper.dbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rowId;
    }

    /**
     * Writes the same columns as insertTalentAccount except f2, which here only selects the rows
     * to change; when no row matches, nothing is written and no error is raised.
     */
    public final void updateTalentAccount(RecordInfo recordInfo) {
        AccountDbHelper accountDbHelper = dbHelper;
        synchronized (accountDbHelper) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("f3", recordInfo.artist);
            contentValues.put("f4", recordInfo.language);
            contentValues.put("f5", recordInfo.album);
            contentValues.put("f6", recordInfo.genre);
            contentValues.put("f7", recordInfo.coverUrl);
            contentValues.put("f8", recordInfo.filePath);
            contentValues.put("f9", "");
            contentValues.put("f10", "");
            contentValues.put("f11", recordInfo.status);
            contentValues.put("f12", recordInfo.extra);
            contentValues.put("f13", Integer.valueOf(recordInfo.duration));
            contentValues.put("f14", Integer.valueOf(recordInfo.score));
            contentValues.put("f15", Integer.valueOf(recordInfo.plays));
            contentValues.put("f16", Integer.valueOf(recordInfo.rank));
            contentValues.put("f17", recordInfo.tag);
            contentValues.put("f18", recordInfo.lyricPath);
            contentValues.put("f19", recordInfo.remark);
            contentValues.put("f20", Integer.valueOf(recordInfo.kind));
            contentValues.put("f21", Integer.valueOf(recordInfo.flags));
            try {
                accountDbHelper.dbHelper.getWritableDatabase().update("TABLE_TALENT_ACCOUNT", contentValues, "f2=?", new String[]{recordInfo.title});
                accountDbHelper.dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    // Rewrites the given user's rows of the version table with the given version.
    public void updateProtocolVersion(String userId, int version, int type) {
        AccountDbHelper accountDbHelper = dbHelper;
        String tableName = getVersionTableName(type);
        // An empty id skips the statement entirely; a null id throws NullPointerException on this
        // check.
        if (userId.length() > 0) {
            String encodedId = Checksum.hash(userId);
            // The WHERE clause limits the statement to this user's rows; other users keep their
            // versions.
            String sql = "UPDATE " + tableName + " set userId = ?, protocalVer = ? where userId = ?";
            // encodedId is bound twice, as the new userId value and in the WHERE clause, so the
            // key is rewritten to itself and only protocalVer actually changes.
            Object[] bindArgs = {encodedId, Integer.valueOf(version), encodedId};

            try {
                accountDbHelper.dbHelper.getWritableDatabase().execSQL(sql, bindArgs);
                accountDbHelper.dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * False for null, empty, or the literal "0"; for example "0" fails while "00" and " " pass,
     * since there is no trimming here.
     */
    public boolean hasValidUserId() {
        String userId = currentUserId;
        return (userId == null || userId.length() <= 0 || currentUserId.equals("0")) ? false : true;
    }

    /**
     * A null uid never matches, because isLoggedIn has already required a non-blank current id.
     */
    public boolean isCurrentLogin(String uid) {
        if (isLoggedIn()) {
            String currentUid = getLoginId();
            return Objects.equals(uid, currentUid);
        }
        return false;
    }

    public boolean isLoggedIn() {
        // getLoginId returns "" rather than null once it has run, so the null test only guards the
        // path where that method is changed.
        String loginId = getLoginId();
        // Logged in means a non-blank id whose stored account row holds the value 1 (f20).
        return loginId != null && loginId.trim().length() > 0 &&
                dbHelper.getTalentValue(loginId) == 1;
    }

    /**
     * Upsert keyed by recordInfo.title: hasAccount decides between update and insert. Holding lock
     * keeps two saves through this method from both seeing no row and both inserting.
     */
    public void saveTalentData(RecordInfo recordInfo) {
        synchronized (lock) {
            try {
                if (hasAccount(recordInfo.title)) {
                    updateTalentAccount(recordInfo);
                } else {
                    insertTalentAccount(recordInfo);
                }
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("AccountBindingManager", "updateTalentData2: ", e);
            }
        }
    }

    /**
     * Only ever inserts, so calling it for a user who already has a row adds another row unless
     * the table's schema rejects it; hasProtocolVersion and updateProtocolVersion handle the
     * existing-row case. An empty id does nothing.
     */
    public void saveProtocolVersion(String userId, int version, int type) {
        AccountDbHelper accountDbHelper = dbHelper;
        String tableName = getVersionTableName(type);
        if (userId.length() > 0) {
            String encodedId = Checksum.hash(userId);
            ContentValues contentValues = new ContentValues();
            contentValues.put("userId", encodedId);
            contentValues.put("protocalVer", version);
            try {
                accountDbHelper.dbHelper.getWritableDatabase().insert(tableName, null, contentValues);
                accountDbHelper.dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets column f11 of the talent's row to extra, doing nothing when the id is null or blank,
     * extra is null or empty, or no row exists. f11 is the column insertTalentAccount fills from
     * RecordInfo.status, and getAccountExtra reads it back.
     */
    public void updateAccountExtra(String talentId, String extra) {
        synchronized (lock) {
            if (talentId != null) {
                if (talentId.trim().length() > 0 && extra != null && extra.length() > 0) {
                    if (hasAccount(talentId)) {
                        AccountDbHelper accountDbHelper = dbHelper;
                        try {
                            accountDbHelper.dbHelper
                                    .getWritableDatabase()
                                    .execSQL(
                                            "UPDATE TABLE_TALENT_ACCOUNT set f11=?  WHERE f2=?",
                                            new Object[] {extra, talentId});

                            accountDbHelper.dbHelper.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns column f3 (filled from RecordInfo.artist) of the first row whose f2 equals talentId,
     * or null when no row matches, the column is absent, or the query throws an Exception.
     */
    public String getAccountName(String talentId) {
        AccountDbHelper accountDbHelper = dbHelper;
        String name = null;
        synchronized (accountDbHelper) {
            Cursor cursor = null;
            try {
                cursor = accountDbHelper.dbHelper.getReadableDatabase().rawQuery("select * from TABLE_TALENT_ACCOUNT where f2=?", new String[] {talentId});
                if (cursor != null && cursor.getCount() >= 1) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex("f3");
                    if (-1 != columnIndex) {
                        name = cursor.getString(columnIndex);
                    }
                }
                accountDbHelper.dbHelper.close();
            } catch (Exception e) {
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            // The cursor is closed after the try on both the normal and the swallowed-Exception
            // paths; only the Throwable branch closes it itself before rethrowing.
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Reads column f11 of the first matching row, the value updateAccountExtra writes, with the
     * same null results as getAccountName.
     */
    public String getAccountExtra(String loginId) {
        AccountDbHelper accountDbHelper = dbHelper;
        String extra = null;
        synchronized (accountDbHelper) {
            Cursor cursor = null;
            try {
                cursor = accountDbHelper.dbHelper.getReadableDatabase().rawQuery("select * from TABLE_TALENT_ACCOUNT where f2=?", new String[] {loginId});
                if (cursor != null && cursor.getCount() >= 1) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex("f11");
                    if (-1 != columnIndex) {
                        extra = cursor.getString(columnIndex);
                    }
                }
                accountDbHelper.dbHelper.close();
            } catch (Exception e) {
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return extra;
    }

    /**
     * Returns null when no row has f2 equal to talentId or on a database error; otherwise a new
     * RecordInfo that AccountDbHelper.fillTalentAccount fills from the first matching row.
     */
    public RecordInfo getTalentAccount(String talentId) {
        AccountDbHelper accountDbHelper = dbHelper;
        synchronized (accountDbHelper) {
            Cursor cursor = null;
            RecordInfo recordInfo = null;
            try {
                cursor = accountDbHelper.dbHelper.getReadableDatabase().rawQuery("select * from TABLE_TALENT_ACCOUNT where f2=?", new String[] {talentId});
                if (cursor != null && cursor.getCount() >= 1) {
                    recordInfo = new RecordInfo();
                    cursor.moveToFirst();
                    accountDbHelper.fillTalentAccount(cursor, recordInfo);
                }
                accountDbHelper.dbHelper.close();
            } catch (Exception e) {
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
            return recordInfo;
        }
    }

    /**
     * Returns protocalVer of the first row for the hashed id, or 0 when there is no row or the
     * query fails, so a stored version 0 cannot be told apart from no version; hasProtocolVersion
     * answers that.
     */
    public int getProtocolVersion(String loginId, int type) {
        AccountDbHelper accountDbHelper = dbHelper;
        String tableName = getVersionTableName(type);
        String encodedId = Checksum.hash(loginId);
        String query = "select protocalVer from " + tableName + " where userId = ?";
        Cursor cursor = null;
        int versionNumber = 0;
        try {
            cursor = accountDbHelper.dbHelper.getReadableDatabase().rawQuery(query, new String[] {encodedId});
            if (cursor != null && cursor.getCount() >= 1) {
                accountDbHelper.dbHelper.close();
                cursor.moveToFirst();
                // Column 0 is protocalVer, the only column the query selects.
                versionNumber = cursor.getInt(0);
            } else {
                accountDbHelper.dbHelper.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return versionNumber;
    }

    /**
     * Like hasAccount but first checks that the table exists, and it also requires the stored f2
     * value to be non-blank; for example a talentId of " " returns false even if a row with that
     * key exists.
     */
    public boolean isAccountStored(String talentId) {
        AccountDbHelper accountDbHelper = dbHelper;
        boolean stored;
        synchronized (accountDbHelper) {
            stored = false;
            // On a database without the table this returns false at once instead of relying on the
            // query's exception path.
            if (accountDbHelper.tableExists("TABLE_TALENT_ACCOUNT", accountDbHelper.dbHelper)) {
                Cursor cursor = null;
                String storedId = null;
                try {
                    cursor = accountDbHelper.dbHelper.getReadableDatabase().rawQuery("select * from TABLE_TALENT_ACCOUNT where f2=?", new String[] {talentId});
                    if (cursor != null && cursor.getCount() >= 1) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex("f2");
                        if (-1 != columnIndex) {
                            storedId = cursor.getString(columnIndex);
                        }
                    }
                    accountDbHelper.dbHelper.close();
                } catch (Exception e) {
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (storedId != null && storedId.trim().length() > 0) {
                    stored = true;
                }
            }
        }
        return stored;
    }

    // Without a cached id, entry 7 of the notice manager's ledger is used if a stored account matches it.
    public String getLoginId() {
        String cached = this.loginId;
        // A blank cache (null, empty or only spaces) triggers a new lookup on each call; once a
        // non-blank id is cached it is returned without checking the database again.
        if (cached == null || cached.trim().length() <= 0) {
            AssetLedger ledger = NoticeManager.getInstance().cache;
            String loginId;
            // The ledger's own monitor is held while reading entry 7 so the read does not overlap
            // other code that locks the same ledger.
            synchronized (ledger) {
                try {
                    loginId = ledger.getValue(7);
                    // Goes through getInstance rather than this, so on an instance other than the
                    // singleton the check uses the singleton's helper.
                    if (loginId != null && !getInstance().isAccountStored(loginId)) {
                        loginId = null;
                    }
                } catch (Exception e) {
                    // Any failure in the ledger read or the account check leaves no id, which ends
                    // up cached as "" below.
                    loginId = null;
                }
            }
            this.loginId = loginId;
        }
        // A failed lookup is cached as "", which the blank test above still treats as unset, so
        // the next call looks up again.
        if (this.loginId == null) {
            this.loginId = "";
        }
        return this.loginId;
    }

    /**
     * Stores the id as given, including null, which getLoginId treats as unset; the encrypted copy
     * in AppConfig and the crash report receive "0" in place of null.
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;

        String value = loginId;
        if (value == null) {
            value = "0";
        }

        AppConfig.encryptedLoginId = DeviceInfo.encryptValue(value);
        // Runs on every call, including when the id is cleared to null.
        HeroCommonManager.reportCrashInfo(HeroCommonManager.INSTANCE, value, false, false, false, 14);
    }
}
