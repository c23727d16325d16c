/*
 * Stores and reads chat user relations in the chat_user_relation_info table through a single
 * ChatDbHelper. Rows are keyed by the field1/field2 pair: saveRelation inserts only when
 * hasRelation finds no row for the pair, updateRelation rewrites field7 and field8 for that pair,
 * and getRelations returns every row for a field1 value. On success each method closes the helper
 * afterwards. Errors are swallowed, not thrown, and all methods except updateRelation are
 * synchronized on the instance.
 */
package app.ads;

import android.database.Cursor;

import app.chatmodel.ChatRelation;
import app.chat.storage.ChatDbHelper;
import app.util.AppUtils;

import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;

/**
 * The chat's user relations (chat_user_relation_info in the chat database). The cache and file
 * sources of a library that R8 merged into this class stand in MergedCacheSource.
 */
public class ChatUserRelationDao {
    /**
     * Held as Object and cast to ChatDbHelper at every use; the constructor sets it.
     */
    public Object dbHelper = null;

    /**
     * Returns silently on a null relation or a null or blank key. For example, str "  " trims to
     * length 0, so nothing is inserted.
     */
    public synchronized void saveRelation(String str, String str2, ChatRelation chatRelation) {
        if (!(chatRelation == null || str == null || str.trim().length() <= 0)) {
            if (!(str2 == null || str2.trim().length() <= 0)) {
                // An existing row for the pair is left unchanged rather than overwritten. Because
                // hasRelation is synchronized on the same instance, the check and the insert
                // cannot interleave with another call on this object.
                if (!hasRelation(str, str2)) {
                    // The insert names every field except field9. Flags are stored inverted:
                    // isField5() true is written as 0 and false as 1, and getRelations reads 0
                    // back as true.
                    try {
                        ((ChatDbHelper) dbHelper).getWritableDatabase().execSQL("insert into chat_user_relation_info(field1,field2,field3,field4,field5,field6,field7,field8,field10) values (?,?,?,?,?,?,?,?,?)", new Object[]{str, str2, chatRelation.getField3(), chatRelation.getField4(), Integer.valueOf(chatRelation.isField5() ? 0 : 1), Integer.valueOf(chatRelation.isField6() ? 0 : 1), chatRelation.getField7(), chatRelation.getField8(), chatRelation.getField10()});
                        ((ChatDbHelper) dbHelper).close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Returns true only when at least one row matches the pair. A query error yields false, which
     * lets saveRelation go on to attempt the insert.
     */
    public synchronized boolean hasRelation(String str, String str2) {
        boolean z;
        Cursor cursor = null;
        z = false;
        try {
            cursor = ((ChatDbHelper) dbHelper).getReadableDatabase().rawQuery("select * from chat_user_relation_info where field1=? and field2=?", new String[]{str, str2});
            if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst()) {
                z = true;
            }
            ((ChatDbHelper) dbHelper).close();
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
        return z;
    }

    /**
     * Returns null, not an empty list, when no row matches or the query fails. Values are read by
     * position from select *, so they follow the table's column order; index 9 is a blob decrypted
     * to text.
     */
    public synchronized ArrayList getRelations(String str) {
        ArrayList arrayList = null;
        Cursor cursor = null;
        try {
            try {
                cursor = ((ChatDbHelper) dbHelper).getReadableDatabase().rawQuery("select * from chat_user_relation_info where field1=?", new String[]{str});
                if (cursor != null) {
                    try {
                        if (cursor.getCount() >= 1) {
                            ArrayList arrayList2 = new ArrayList();
                            arrayList = arrayList2;
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                ChatRelation chatRelation = new ChatRelation();
                                chatRelation.setField2(cursor.getString(2));
                                chatRelation.setField3(cursor.getInt(3));
                                chatRelation.setField4(cursor.getInt(4));
                                chatRelation.setField5(cursor.getInt(5) == 0);
                                chatRelation.setField6(cursor.getInt(6) == 0);
                                chatRelation.setField7(cursor.getString(7));
                                chatRelation.setField8(cursor.getString(8));
                                chatRelation.setField9(AppUtils.decryptToString(cursor.getBlob(9)));
                                chatRelation.setField10(cursor.getString(10));
                                chatRelation.extendContent = cursor.getString(11);
                                // Inserting at index 0 reverses cursor order: rows A, B, C come
                                // back as [C, B, A].
                                arrayList2.add(0, chatRelation);
                                cursor.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                        // Rows read before the failure are returned; the helper is left open
                        cursor.close();
                        return arrayList;
                    }
                }
                ((ChatDbHelper) dbHelper).close();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e2) {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return arrayList;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Note the argument order: str4 goes to field7 and str3 to field8. This method is not
     * synchronized, and a pair with no row changes nothing.
     */
    public void updateRelation(String str, String str2, String str3, String str4) {
        try {
            ((ChatDbHelper) dbHelper).getWritableDatabase().execSQL("update chat_user_relation_info set field7=? , field8=? where field1=? and field2=?", new Object[]{str4, str3, str, str2});
            ((ChatDbHelper) dbHelper).close();
        } catch (Exception e) {
        }
    }

    /**
     * HeroApplication.instance must already be set when the DAO is constructed.
     */
    public ChatUserRelationDao() {
        dbHelper = new ChatDbHelper(HeroApplication.instance);
    }
}
