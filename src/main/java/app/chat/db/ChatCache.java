/*
 * Stores chat messages in the chat_info table and reads them back one conversation at a time, each
 * conversation keyed by the pair field1 and field2. insertChat writes a ChatMessage with its
 * content encrypted and its two booleans stored as 0 for true. cursorToShareInfo undoes both when
 * queryChats reads rows back in pages of 25. Every method except the static cursorToShareInfo is
 * synchronized, opens the database through the shared dbHelper and closes it when done, so calls
 * on one ChatCache run one at a time. Exceptions are caught and dropped: a write then does
 * nothing, and a read returns null or -1.
 */
package app.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chat.storage.ChatDbHelper;
import app.util.KuroAppUtils;

import app.chatmodel.ChatMessage;

import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;

public class ChatCache {
    /**
     * Shared by every method; each one gets its database from this helper and closes the helper
     * again before returning normally.
     */
    public ChatDbHelper dbHelper = null;

    public ChatCache() {
        dbHelper = new ChatDbHelper(HeroApplication.instance);
    }

    /**
     * Removes the row whose field0 equals the given value; an id that matches no row deletes
     * nothing, and any exception is swallowed.
     */
    public synchronized void deleteChat(int field0){
        Object[] args={field0};
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("delete from chat_info where field0=?", args);
            dbHelper.close();
        }catch (Exception e){

        }
    }
    /**
     * Reads columns by position, so it relies on select * returning them in the table's order.
     * Index 0 becomes dbId and indexes 2 to 12 fill the message. Index 1 is not read, and index 5
     * is never read here: the caller passes it in as flag.
     */
    public static ChatMessage cursorToShareInfo(Cursor cursor,int flag) {
        ChatMessage si = new ChatMessage();
        si.dbId=cursor.getInt(0);
        si.chatUserId=cursor.getString(2);
        si.senderId=cursor.getString(3);
        si.field4=cursor.getString(4);
        si.msgType=flag;
        si.content=KuroAppUtils.decryptToString(cursor.getBlob(6));
        si.sendTime=cursor.getString(7);
        si.extStr=cursor.getString(8);
        // A stored 0 means true, mirroring insertChat, which writes isread?0:1; isremoved on the
        // next line follows the same rule.
        si.isread=cursor.getInt(9)==0;
        si.isremoved=cursor.getInt(10)==0;
        si.extStrs=cursor.getString(11);
        si.setMarkStr(cursor.getString(12));
        //兼容可能的新列空值异常
        int field13Pos = cursor.getColumnIndex("field13");
        // getColumnIndex returns -1 when the result has no column of that name, so a table without
        // field13 or field14 leaves these fields at their defaults.
        if(field13Pos>=0) {

            si.field13=cursor.getString(field13Pos);
        }
        int field14Pos = cursor.getColumnIndex("field14");
        if(field14Pos>=0) {
            si.field14=cursor.getInt(field14Pos);
        }
        return si;
    }

    /**
     * Adds one message to the conversation keyed by field1 and field2; a null key, or one that is
     * only whitespace, returns without writing anything.
     */
    public synchronized void insertChat(String field1, String field2,
                                        ChatMessage chatMsg) {
        if(field1==null||field1.trim().length()<=0)
            return;
        if(field2==null||field2.trim().length()<=0)
            return;

        try {
            // The 14 values bind in the order of the column list: the two keys go to field1 and
            // field2, and the message's fields go to field3 through field14. field0 is not listed,
            // so its value comes from the table itself. The content is encrypted here and
            // decrypted again in cursorToShareInfo.
            Object[] args = {field1,field2,
                    chatMsg.senderId, chatMsg.field4, chatMsg.msgType,
                    KuroAppUtils.encryptString(chatMsg.content),
                    chatMsg.sendTime, chatMsg.extStr,
                    chatMsg.isread?0:1, chatMsg.isremoved?0:1,
                    chatMsg.extStrs, chatMsg.markStr,chatMsg.field13,chatMsg.field14};

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(
                    "insert into chat_info(field1,field2,field3,field4,field5,field6,field7,field8,field9,field10,field11,field12,field13,field14) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    args);
            dbHelper.close();
        } catch (Exception e){
        }
    }

    /**
     * Returns up to 25 messages of one conversation, oldest first, or null when there are no rows
     * or the query throws; the cursor is closed in the finally block either way.
     */
    public synchronized ArrayList<ChatMessage> queryChats(String field1, String field2,
                                                          int field0) {
        ArrayList<ChatMessage> shareList = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs;
            // A nonzero field0 asks for the page just below that id; 0 asks for the newest page.
            if (field0!=0) {
                boolean DEBUG=KuroAppUtils.useTestServer;
                selectionArgs = new String[] { field1, field2, "" + field0 };
                cursor = dbHelper.getReadableDatabase().rawQuery(
                        "select * from chat_info where field1=? and field2=? and field0<? order by field0 desc limit 25",
                        selectionArgs);
            } else {
                boolean DEBUG=KuroAppUtils.useTestServer;
                selectionArgs = new String[] { field1, field2 };
                cursor = dbHelper.getReadableDatabase().rawQuery(
                        "select * from chat_info where field1=? and field2=? order by field0 desc limit 25",
                        selectionArgs);
            }
            // When there are no rows, shareList stays null, so callers get null rather than an
            // empty list.
            if (cursor != null && cursor.getCount() >= 1) {
                shareList = new ArrayList<ChatMessage>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ChatMessage si = cursorToShareInfo(cursor,cursor.getInt(5));
                    // Rows arrive newest first, and inserting each at index 0 reverses them.
                    // Example: with ids 1 to 60 and field0 0, rows 60 down to 36 are read and the
                    // list is 36..60; calling again with 36 returns 11..35.
                    shareList.add(0,si);
                    cursor.moveToNext();
                }
            }
            dbHelper.close();
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return shareList;
    }

    /**
     * Returns the largest field0 stored for the conversation, or -1 when it has no rows or the
     * query fails.
     */
    public synchronized int queryLatestId(String field1, String field2) {
        Cursor cursor = null;
        int field0=-1;
        String[] selectionArgs = new String[] {field1,field2 };
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(
                    "select field0 from chat_info where field1=? and field2=? order by field0 desc limit 1",
                    selectionArgs);
            if (cursor != null && cursor.getCount() >= 1) {
                boolean bOK=cursor.moveToFirst();
                if(bOK)
                    field0=cursor.getInt(0);
            }
            dbHelper.close();
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return field0;
    }

    public synchronized void clearUnread(String field2){
        Object[] args={1,0, field2,0};
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(
                    "update chat_info set field9=?,field10=? where field1=? and field9=?",
                    args);
            dbHelper.close();
        } catch (Exception e){
        }

    }


    public synchronized void updateChatFields(String field2, String field1, String markstr, String extstrs){
        Object[] args={markstr, extstrs, field2, field1};
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(
                    "update chat_info set field13=?, field4=? where field1=? AND field2=?",
                    args);
            dbHelper.close();
        } catch (Exception e){
        }
    }


}
