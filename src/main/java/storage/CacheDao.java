package storage;

import android.database.Cursor;

import gift.UserProfile;
import sqlite.CacheDbHelper;

/**
 * Reads and writes the user cache (see CacheDbHelper). Every call opens the helper and closes it
 * again; a database error reads as "nothing stored".
 */
public class CacheDao {
    public Object dbHelper = null;

    public CacheDao(Object dbHelper) {
        this.dbHelper = dbHelper;
    }

    /** Keeps record as the one record of its kind, replacing the one before. */
    public synchronized void saveRecord(String record, int kind) {
        try {
            ((CacheDbHelper) dbHelper).getWritableDatabase().execSQL(
                    "replace into my_record_info(f1,f2) values (?,?)", new Object[]{kind, record});
            ((CacheDbHelper) dbHelper).close();
        } catch (Exception e) {
        }
    }

    /** The record of that kind, or null. */
    public String getRecord(int kind) {
        return queryString("select f2 from my_record_info where f1=?", String.valueOf(kind));
    }

    /** The cached counters of that user, or null when none are stored. */
    public synchronized UserProfile getUserProfile(String userId) {
        UserProfile profile = null;
        Cursor cursor = null;
        try {
            cursor = ((CacheDbHelper) dbHelper).getReadableDatabase().rawQuery(
                    "select f2,f3,f4,f5,f6,f12 from my_cache_info where f1=?", new String[]{userId});
            if (cursor != null && cursor.moveToFirst()) {
                profile = new UserProfile();
                profile.signature = cursor.getString(0);
                profile.vipLevel = cursor.getInt(1);
                profile.age = cursor.getInt(2);
                profile.levelPoints = cursor.getInt(3);
                profile.rank = cursor.getInt(4);
                profile.followCount = cursor.getInt(5);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ((CacheDbHelper) dbHelper).close();
        }
        return profile;
    }

    /** Stores the counters of that user, adding the row if it is not there yet. */
    public synchronized void saveUserProfile(String userId, UserProfile profile) {
        if (userId == null || profile == null) {
            return;
        }
        try {
            android.database.sqlite.SQLiteDatabase db = ((CacheDbHelper) dbHelper).getWritableDatabase();
            db.execSQL("insert or ignore into my_cache_info(f1) values (?)", new Object[]{userId});
            db.execSQL("update my_cache_info set f2=?,f3=?,f4=?,f5=?,f6=?,f12=? where f1=?", new Object[]{
                    profile.signature, profile.vipLevel, profile.age, profile.levelPoints, profile.rank,
                    profile.followCount, userId});
            ((CacheDbHelper) dbHelper).close();
        } catch (Exception e) {
        }
    }

    /** A text column (f13 the first fan's id, f14 the last audit id) of that user, or null. */
    public String getColumn(String userId, String column) {
        return queryString("select " + column + " from my_cache_info where f1=?", userId);
    }

    /** The first column of the first row that sql finds, or null. */
    private synchronized String queryString(String sql, String arg) {
        String value = null;
        Cursor cursor = null;
        try {
            cursor = ((CacheDbHelper) dbHelper).getReadableDatabase().rawQuery(sql, new String[]{arg});
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            ((CacheDbHelper) dbHelper).close();
        }
        return value;
    }
}
