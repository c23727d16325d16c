package app.online;

import android.database.Cursor;

import app.eldaria.OnlinePlayDbHelper;
import app.song.SongUploadInfo;

import com.lorvevo.app.kge.context.HeroApplication;

/**
 * The online player's rows in online_play_ctrl_db: catch_rec_table (the songs cached for offline
 * play) and latest_play_table (the recently played records). Columns: f1 record id, f2 record
 * type, f3 song name, f4 duration, f5 singer's nickname, f6 singer's id, f7 mp3 url, f8 state,
 * f9 progress (percent). Every operation holds lock and closes the helper when it finishes.
 */
public class CacheDatabase {
    public static CacheDatabase instance;
    public final byte[] lock = new byte[0];
    public OnlinePlayDbHelper helper;

    public CacheDatabase() {
        helper = new OnlinePlayDbHelper(HeroApplication.instance);
    }

    public static CacheDatabase getInstance() {
        if (instance == null) {
            instance = new CacheDatabase();
        }
        return instance;
    }

    public final void insertRecord(String table, SongUploadInfo info) {
        synchronized (lock) {
            try {
                String sql = "insert into " + table + "(f1, f2, f3, f4, f5, f6, f7, f8, f9) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
                Object[] args = {info.encodedRecId, info.recordType, info.songName, info.songDuration, info.usrNickName, info.usrId, info.mp3Url, info.songState, info.commentCount};
                helper.getWritableDatabase().execSQL(sql, args);
                helper.close();
            } catch (Exception e) {}
        }
    }

    public final boolean containsRecord(String table, SongUploadInfo info) {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                cursor = helper.getReadableDatabase().rawQuery("select * from " + table + " where f1=?", new String[]{info.encodedRecId});
                boolean found = cursor != null && cursor.getCount() >= 1;
                helper.close();
                return found;
            } catch (Exception e) {
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public void updateProgress(String recordId, int percent) {
        update("update catch_rec_table set f9=? where f1=?", percent, recordId);
    }

    public void updateSongUrl(String recordId, String url) {
        update("update catch_rec_table set f7=? where f1=?", url, recordId);
    }

    private void update(String sql, Object value, String recordId) {
        if (recordId != null && recordId.trim().length() > 0) {
            synchronized (lock) {
                try {
                    helper.getWritableDatabase().execSQL(sql, new Object[]{value, recordId});
                    helper.close();
                } catch (Exception e) {}
            }
        }
    }
}
