/*
 * Stores and queries play records in SQLite tables through one DatabaseHelper, reached through the
 * shared instance that getInstance returns. Each method takes the lock on the byte array, so calls
 * on that instance run one at a time. On the normal path, each method closes the helper after its
 * statement, so the next call opens the database again. insert and exists take the table name as
 * an argument and splice it into the SQL, while both update methods write to catch_rec_table.
 * Write errors are swallowed, so callers get no sign that a write failed.
 */
package app.online;

import android.database.Cursor;

import com.lorvevo.app.kge.context.HeroApplication;

import db.DatabaseHelper;

import model.RecordEntry;

public class RecordDao {
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    public static RecordDao instance;
    public final byte[] lock = new byte[0];
    public DatabaseHelper helper = null;

    public RecordDao() {
        helper = new DatabaseHelper(HeroApplication.instance);
    }

    public static RecordDao getInstance() {
        if (instance == null) {
            instance = new RecordDao();
        }
        return instance;
    }

    /**
     * Columns f1 to f9 receive, in order, id, title, singer, cover, path, time, getState(), type
     * and flag, so the args array must keep this order.
     */
    public final void insert(String table, RecordEntry entry) {
        synchronized (lock) {
            try {
                String sql = "insert into " + table + "(f1, f2, f3, f4, f5, f6, f7,f8,f9) values (?, ?, ?, ?, ?, ?, ?,?, ?)";
                Object[] args = {entry.id, entry.title, entry.singer, entry.cover, entry.path, entry.time, entry.getState(), entry.type, entry.flag};
                helper.getWritableDatabase().execSQL(sql, args);
            } catch (Exception e) {
            } finally {
                helper.close();
            }
        }
    }

    /**
     * Returns true when at least one row's f1 equals entry.id rendered as a string. The labeled
     * block lets the match case break out to the cursor close and the true result. Every other
     * path closes the cursor and returns false, including when the query throws an Exception.
     * Other Throwables are rethrown after the cursor is closed.
     */
    public final boolean exists(String table, RecordEntry entry) {
        synchronized (lock) {
            String sql = "select * from " + table + " where f1=?";
            Cursor cursor = null;
            found: {
                try {
                    cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(entry.id)});
                    if (cursor != null && cursor.getCount() >= 1) {
                        helper.close();
                        break found;
                    }
                    helper.close();
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return false;
                } catch (Throwable e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw e;
                }
                if (cursor != null) {
                    cursor.close();
                }
                return false;
            }
            cursor.close();
            return true;
        }
    }

    /**
     * Sets f7, the column insert fills from getState(), on rows whose f1 matches. A null or blank
     * id is ignored without taking the lock.
     */
    public void updateState(String recordId, String state) {
        if (recordId != null && recordId.trim().length() > 0) {
            synchronized (lock) {
                Object[] args = {state, recordId};
                try {
                    helper.getWritableDatabase().execSQL("update catch_rec_table set f7=? where f1=?", args);
                } catch (Exception e) {
                } finally {
                    helper.close();
                }
            }
        }
    }

    /**
     * Works like updateState, but writes f9, the column insert fills from flag.
     */
    public void updateFlag(String recordId, int flag) {
        if (recordId != null && recordId.trim().length() > 0) {
            synchronized (lock) {
                Object[] args = {flag, recordId};
                try {
                    helper.getWritableDatabase().execSQL("update catch_rec_table set f9=? where f1=?", args);
                } catch (Exception e) {
                } finally {
                    helper.close();
                }
            }
        }
    }
}
