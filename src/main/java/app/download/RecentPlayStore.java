/*
 * Lazily created singleton that deletes rows from the recent-play table through a DbHelperHolder.
 * deleteRecentPlay counts the matching rows first and runs the delete only when at least one
 * exists. The whole call is synchronized on dbHelper, so deletes through this instance run one at
 * a time.
 */
package app.download;

import android.database.Cursor;

public class RecentPlayStore {

    /**
     * Created on first getInstance() call; that check is not synchronized.
     */
    public static RecentPlayStore instance = null;

    /**
     * Stays null when the constructor fails to create the helper.
     */
    public com.google.gson.DbHelperHolder dbHelper = null;

    public RecentPlayStore() {
        try {
            dbHelper = new com.google.gson.DbHelperHolder(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RecentPlayStore getInstance() {
        if (instance == null) {
            instance = new RecentPlayStore();
        }
        return instance;
    }

    /**
     * qq matches column f1 and paths matches column f2; a null or blank paths returns without
     * touching the database.
     */
    public void deleteRecentPlay(String qq, String paths) {
        synchronized (dbHelper) {
            try {
                if (paths == null || paths.trim().length() <= 0) {
                    return;
                }
                String selectSql = "select * from table_recent_play_list_info where f1=? and f2=?";
                String deleteSql = "delete from table_recent_play_list_info where f1=? and f2=?";
                String[] args = new String[] { qq, paths };
                // A blank qq widens the match: qq "" with paths "/a.spx" deletes every row whose
                // f2 is "/a.spx", whatever its f1.
                if (qq == null || qq.trim().length() <= 0) {
                    selectSql = "select * from table_recent_play_list_info where f2=?";
                    deleteSql = "delete from table_recent_play_list_info where f2=?";
                    args = new String[] { paths };
                }
                Cursor cursor = dbHelper.helper.getReadableDatabase().rawQuery(selectSql, args);
                int count = 0;
                if (cursor != null) {
                    try {
                        count = cursor.getCount();
                    } finally {
                        cursor.close();
                    }
                }
                // The helper is closed before the writable database is opened, and closed again
                // afterwards whether or not anything was deleted.
                if (count > 0) {
                    dbHelper.helper.close();
                    dbHelper.helper.getWritableDatabase().execSQL(deleteSql, args);
                }
                dbHelper.helper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
