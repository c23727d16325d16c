/*
 * Reads account records from TABLE_TALENT_ACCOUNT through a DatabaseHelper built on the
 * application instance. getTalentValue looks up the row whose f2 equals the given uid and returns
 * its f20 integer, falling back to 0. fillTalentAccount copies named columns of the cursor's
 * current row into a RecordInfo. tableExists asks sqlite_master whether a table is present. The
 * two query methods are synchronized on this object; each opens a readable database, closes the
 * helper after reading and closes its cursor in finally.
 */
package app.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvevo.app.kge.context.HeroApplication;

import app.database.DatabaseHelper;
import app.model.RecordInfo;

public class AccountDbHelper {
    public DatabaseHelper dbHelper = null;

    public AccountDbHelper() {
        dbHelper = new DatabaseHelper(HeroApplication.instance);
    }

    /**
     * 读取指定账号记录中的整数值，查询失败或无记录时返回 0
     */
    public synchronized int getTalentValue(String accountUid) {
        // Stays 0 when no row matches, when the f20 column is absent, or when any exception is
        // thrown.
        int result = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            String sql = "select f20 from TABLE_TALENT_ACCOUNT where f2=?";
            // The uid is bound as a query argument rather than spliced into the SQL text.
            cursor = database.rawQuery(sql, new String[]{accountUid});
            if (cursor == null || cursor.getCount() < 1) {
                //未找到账号记录
                dbHelper.close();
            } else {
                //移动到第一条
                cursor.moveToFirst();
                int tmpInt = cursor.getColumnIndex("f20");
                if (-1 != tmpInt) {
                    result = cursor.getInt(tmpInt);
                }

                dbHelper.close();
            }
        } catch (Exception e) {
            //查询失败时返回默认值
        } finally {
            // Runs on every path, including after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The caller must have moved the cursor onto a row; this method neither moves nor closes it.
     * Columns f9 and f10 are not read.
     */
    public final void fillTalentAccount(Cursor cursor, RecordInfo tpt){
        int tempInt = 0;
        tempInt = cursor.getColumnIndex("f2");
        // getColumnIndex returns -1 for a missing column, so the matching field keeps whatever
        // value it already had.
        if(-1 != tempInt) {
            tpt.title = cursor.getString(tempInt);
        }
        tempInt = cursor.getColumnIndex("f3");
        if(-1 != tempInt) {
            tpt.artist = cursor.getString(tempInt);
        }
        tempInt = cursor.getColumnIndex("f4");
        if(-1 != tempInt) {
            tpt.language = cursor.getString(tempInt);
        }
        tempInt = cursor.getColumnIndex("f5");
        if(-1 != tempInt) {
            tpt.album = cursor.getString(tempInt);
        }
        tempInt = cursor.getColumnIndex("f6");
        if(-1 != tempInt) {
            tpt.genre = cursor.getString(tempInt);
        }
        tempInt = cursor.getColumnIndex("f7");
        if(-1 != tempInt) {
            tpt.coverUrl = cursor.getString(tempInt);
        }
        tempInt = cursor.getColumnIndex("f8");
        if(-1 != tempInt) {
            tpt.filePath = cursor.getString(tempInt);
        }
        tempInt = cursor.getColumnIndex("f11");
        if(-1 != tempInt) {
            tpt.status = cursor.getString(tempInt);
        }
        tempInt = cursor.getColumnIndex("f12");
        if(-1 != tempInt) {
            tpt.extra = cursor.getString(tempInt);
        }
        tempInt = cursor.getColumnIndex("f13");
        if(-1 != tempInt) {
            tpt.duration = cursor.getInt(tempInt);
        }
        tempInt = cursor.getColumnIndex("f14");
        if(-1 != tempInt) {
            tpt.score = cursor.getInt(tempInt);
        }
        tempInt = cursor.getColumnIndex("f15");
        if(-1 != tempInt) {
            tpt.plays = cursor.getInt(tempInt);
        }
        tempInt = cursor.getColumnIndex("f16");
        if(-1 != tempInt) {
            tpt.rank = cursor.getInt(tempInt);
        }
        tempInt = cursor.getColumnIndex("f17");
        if(-1 != tempInt) {
            tpt.tag = cursor.getString(tempInt);
        }

        tempInt = cursor.getColumnIndex("f18");
        if(-1 != tempInt) {
            tpt.lyricPath = cursor.getString(tempInt);
        }

        tempInt = cursor.getColumnIndex("f19");
        if(-1 != tempInt) {
            tpt.remark = cursor.getString(tempInt);
        }

        tempInt = cursor.getColumnIndex("f20");
        if(-1 != tempInt) {
            // f20 is the same column that getTalentValue returns.
            tpt.kind = cursor.getInt(tempInt);
        }
        tempInt = cursor.getColumnIndex("f21");
        if(-1 != tempInt) {
            tpt.flags = cursor.getInt(tempInt);
        }
    }

    /**
     * Checks the helper passed in, not this object's dbHelper field, and closes that helper
     * afterwards.
     */
    public synchronized boolean tableExists(String tableName, SQLiteOpenHelper dbHelper ) {
        String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
        // The name is trimmed before binding, so surrounding spaces do not cause a miss. A null
        // name throws here, outside the try.
        String[] selectionArgs = {tableName.trim()};
        boolean result = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToNext()) {
                // count(*) yields one row; a value of 1 or more means the table exists, and 0
                // means it does not.
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            dbHelper.close();
        } catch (Exception e) {
            //查询失败时返回 false
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
