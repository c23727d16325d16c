/*
 * Keeps one row per song in table_online_song_giftthanks_list_info, keyed by f1, f2 and f3 as id,
 * name and file path, with a play state stored in f4. saveGiftThanks validates its input, then
 * reads the stored state of an existing row or inserts a new row with state 1 when none is found.
 * insertGiftThanks replaces any row with the same key by deleting it and then inserting, and
 * returns the new row id.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvevo.app.kge.context.HeroApplication;

import app.database.SongSettingDbHelper;

import app.song.SongPlayInfo;

public class GiftThanksService {
    public SongSettingDbHelper dbHelper = null;

    public GiftThanksService() {
        dbHelper = new SongSettingDbHelper(HeroApplication.instance);
    }

    public int saveGiftThanks(String uid, SongPlayInfo songPlayInfo) {
        int result = 0;
        // Returns 0 for a blank uid, for a blank songId, songName or mp3Path, and when uid differs
        // from songId.
        if (uid == null || uid.trim().length() <= 0) {
            return result;
        }

        boolean isAddNew = false;
        boolean isDbOperateSuc = false;
        if (songPlayInfo.songId != null && songPlayInfo.songId.trim().length() > 0
                && songPlayInfo.songName != null && songPlayInfo.songName.trim().length() > 0
                && songPlayInfo.mp3Path != null && songPlayInfo.mp3Path.trim().length() > 0) {
            isDbOperateSuc = true;
        }
        if (!isDbOperateSuc) {
            return result;
        }
        if (!uid.equals(songPlayInfo.songId)) {
            return result;
        }

        //未读到记录时的默认状态
        result = 1;
        Cursor cursor = null;
        try {
            dbHelper.getReadableDatabase();
            String sql = "select * from table_online_song_giftthanks_list_info where f1=? and f2=? and f3=?";
            String[] selectionArgs = {songPlayInfo.songId, songPlayInfo.songName, songPlayInfo.mp3Path};
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery(sql, selectionArgs);
            if (cursor == null || cursor.getCount() < 1) {
                //未记录该歌曲，需要插入
                isAddNew = true;
                result = 1;
            } else {
                //移动到第一条
                cursor.moveToFirst();
                // Reads the fourth column of select * by position rather than by name, and returns
                // that value as the stored state.
                result = cursor.getInt(3);

                dbHelper.close();
                isAddNew = false;
            }
        } catch (Exception e) {

        } finally {

            // A null cursor, such as after an exception before the query returned, also leads to
            // an insert.
            if (cursor != null) {
                cursor.close();
            } else {
                isAddNew = true;
            }
            if (isAddNew) {
                // Example: with no stored row, result is 1, so the new row is written with f4 = 1
                // and 1 is returned; the insert's row id is not used.
                songPlayInfo.playState = result;
                insertGiftThanks(songPlayInfo.songId, songPlayInfo);
            }
        }

        return result;
    }

    public long insertGiftThanks(String uid, SongPlayInfo songPlayInfo) {
        // Unlike saveGiftThanks, this method does not check songId; it keys the row on uid
        // instead.
        if (uid == null || uid.trim().length() <= 0) {
            return -1;
        }
        boolean isDbOperateSuc = false;
        if (songPlayInfo.songName != null && songPlayInfo.songName.trim().length() > 0
                && songPlayInfo.mp3Path != null && songPlayInfo.mp3Path.trim().length() > 0) {
            isDbOperateSuc = true;
        }
        if (!isDbOperateSuc) {
            return -1;
        }

        long resultFlag = -1;
        SQLiteDatabase database;
        // 加载ContentValues
        ContentValues contentValues = null;
        //1、查询该歌曲是否已经被记录
        boolean isDelBeforeInsert = false;
        Cursor cursor = null;
        try {
            String sql = "select * from table_online_song_giftthanks_list_info where f1=? and f2=? and f3=?";
            String[] selectionArgs = {uid, songPlayInfo.songName, songPlayInfo.mp3Path};
            SQLiteDatabase readDatabase = dbHelper.getReadableDatabase();
            cursor = readDatabase.rawQuery(sql, selectionArgs);

            // A match marks the key for deletion. If the lookup throws, the flag stays false and
            // the insert still runs.
            if (cursor != null && cursor.getCount() > 0) {
                // 数据库中已经存在该歌曲历史记录，在根据帐号删除该数据
                isDelBeforeInsert = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }

        try {
            if (isDelBeforeInsert) {
                //删除该帐号对应的歌曲
                String sql = "delete from table_online_song_giftthanks_list_info where f1=? and f2=? and f3=?";
                String[] selectionArgs = {uid, songPlayInfo.songName, songPlayInfo.mp3Path};
                SQLiteDatabase database2 = dbHelper.getWritableDatabase();
                database2.execSQL(sql, selectionArgs);

                dbHelper.close();
            }

            //插入新记录
            contentValues = new ContentValues();
            contentValues.put("f1", uid);
            contentValues.put("f2", songPlayInfo.songName);
            contentValues.put("f3", songPlayInfo.mp3Path);

            contentValues.put("f4", songPlayInfo.playState);
            // f5 to f7 get fixed starting values: a single space, the text 0 and the integer 0.
            contentValues.put("f5", " ");
            contentValues.put("f6", "0");
            contentValues.put("f7", 0);

            database = dbHelper.getWritableDatabase();
            // 向表中插入数据
            resultFlag = database.insert("table_online_song_giftthanks_list_info", null, contentValues);

            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultFlag;
    }


}
