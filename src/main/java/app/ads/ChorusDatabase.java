package app.ads;

import app.db2.DownloadDbHelper;

import com.lorvevo.app.kge.context.HeroApplication;

/**
 * Holds the open helper of one of the app's databases, chosen by its kind; its users lock on the
 * holder while they use the helper. Kind 5 is the download database (download_db).
 */
public class ChorusDatabase {
    public static final int KIND_DOWNLOAD = 5;

    public final Object helper;

    public ChorusDatabase(int kind) {
        this.helper = kind == KIND_DOWNLOAD ? new DownloadDbHelper(HeroApplication.instance) : null;
    }

    /** Stores a download's progress in percent (f11, the row's subtype) by its song id (f2). */
    public void updateProgress(String songId, int percent) {
        synchronized (this) {
            try {
                ((DownloadDbHelper) helper).getWritableDatabase()
                        .execSQL("UPDATE TABLE_SONG_DOWNLOAD SET f11=? WHERE f2=?", new Object[]{percent, songId});
                ((DownloadDbHelper) helper).close();
            } catch (Exception e) {
            }
        }
    }

    /** Drops a song's download row by its song id (f2). */
    public void removeSong(String songId) {
        synchronized (this) {
            try {
                ((DownloadDbHelper) helper).getWritableDatabase()
                        .execSQL("DELETE FROM TABLE_SONG_DOWNLOAD WHERE f2=?", new Object[]{songId});
                ((DownloadDbHelper) helper).close();
            } catch (Exception e) {
            }
        }
    }
}
