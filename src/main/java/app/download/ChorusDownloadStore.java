/*
 * Lazily creates one shared store that deletes and reads chorus download rows in
 * TABLE_CHORUS_DOWNLOAD, keyed by column f2, through the helper inside a ChorusDatabase. Both
 * database methods lock on dbHolder so their helper calls do not interleave, and both swallow
 * database exceptions rather than throw them.
 */
package app.download;

import android.database.Cursor;

import app.ads.ChorusDatabase;
import app.ads.FileUtils;
import app.data.UserProfile;
import app.db2.DownloadDbHelper;
import app.download2.FileDownloader;

public class ChorusDownloadStore {
    public static ChorusDownloadStore instance = null;
    public FileDownloader settings = null;
    public ChorusDatabase dbHolder = null;

    public ChorusDownloadStore() {
        this.settings = new FileDownloader(null);
        this.dbHolder = new ChorusDatabase(5);
    }

    public static ChorusDownloadStore getInstance() {
        if (instance == null) {
            instance = new ChorusDownloadStore();
        }
        return instance;
    }

    /**
     * A null or blank id skips the SQL delete, but the song cache for that id is still removed at
     * the end, outside the lock.
     */
    public void deleteDownload(String id) {
        synchronized (this.dbHolder) {
            if (id != null) {
                if (id.trim().length() > 0) {
                    // dbHolder.helper must be a DownloadDbHelper for this cast; any failure, the
                    // cast included, is caught and ignored.
                    try {
                        ((DownloadDbHelper) this.dbHolder.helper).getWritableDatabase().execSQL("DELETE FROM TABLE_CHORUS_DOWNLOAD WHERE f2=?", new Object[]{id});
                        ((DownloadDbHelper) this.dbHolder.helper).close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        FileUtils.deleteSongCache(id);
    }

    /**
     * Reads the first row whose f2 equals id and maps chosen columns by position into a
     * UserProfile; null comes back when no row matches or the query fails.
     */
    public UserProfile queryDownload(String id) {
        synchronized (this.dbHolder) {
            String sql = "select * from TABLE_CHORUS_DOWNLOAD where " + "f2" + "=?";
            UserProfile chorusDownload = null;
            Cursor cursor = null;
            try {
                cursor = ((DownloadDbHelper) this.dbHolder.helper).getReadableDatabase().rawQuery(sql, new String[]{id});
                // Goes on only when the cursor holds at least one row and can be placed on the
                // first.
                if (!(cursor == null || cursor.getCount() < 1 || !cursor.moveToFirst())) {
                    UserProfile item = new UserProfile();
                    try {
                        // Columns are read by index, so the table's column order must match: 1
                        // name, 2 path, 3 alias, 4 title, 6 summary, 13 level, 14 kind, 16
                        // avatarUrl, 17 coverUrl; the other indexes are read and discarded.
                        item.name = cursor.getString(1);
                        item.path = cursor.getString(2);
                        item.alias = cursor.getString(3);
                        item.title = cursor.getString(4);
                        cursor.getString(5);
                        item.summary = cursor.getString(6);
                        cursor.getString(7);
                        cursor.getString(8);
                        cursor.getString(9);
                        cursor.getString(10);
                        cursor.getString(11);
                        cursor.getString(12);
                        item.level = cursor.getInt(13);
                        item.kind = cursor.getInt(14);
                        cursor.getString(15);
                        item.avatarUrl = cursor.getString(16);
                        item.coverUrl = cursor.getString(17);
                        chorusDownload = item;
                    } catch (Exception e) {
                        // a partly read row is still returned, the helper stays open
                        chorusDownload = item;
                        return chorusDownload;
                    }
                }
                ((DownloadDbHelper) this.dbHolder.helper).close();
            } catch (Exception e) {
            } finally {
                // The cursor is closed on every path, including the early return from the inner
                // catch.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return chorusDownload;
        }
    }
}
