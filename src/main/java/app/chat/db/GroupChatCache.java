package app.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chat.storage.ChatDbHelper;
import app.chatmodel.ChatMessage;
import app.util.KuroAppUtils;

import java.util.ArrayList;

import com.lorvevo.app.kge.context.HeroApplication;

/**
 * Stores family (group) chat messages in the group_chat_info table, whose columns are those of
 * chat_info; like ChatCache, each call closes the helper after its statement.
 */
public class GroupChatCache {
    public ChatDbHelper dbHelper;

    public GroupChatCache() {
        dbHelper = new ChatDbHelper(HeroApplication.instance);
    }

    /** A null or blank owner or group id drops the message without writing. */
    public synchronized void insertChat(String ownerId, String groupId, ChatMessage chatMsg) {
        if (ownerId == null || ownerId.trim().length() <= 0 || groupId == null || groupId.trim().length() <= 0) {
            return;
        }
        try {
            Object[] args = {ownerId, groupId,
                    chatMsg.senderId, chatMsg.field4, chatMsg.msgType,
                    KuroAppUtils.encryptString(chatMsg.content),
                    chatMsg.sendTime, chatMsg.extStr,
                    chatMsg.isread ? 0 : 1, chatMsg.isremoved ? 0 : 1,
                    chatMsg.extStrs, chatMsg.markStr, chatMsg.field13, chatMsg.field14};
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(
                    "insert into group_chat_info(field1,field2,field3,field4,field5,field6,field7,field8,field9,field10,field11,field12,field13,field14) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    args);
            dbHelper.close();
        } catch (Exception e) {
        }
    }

    /** The largest row id for the owner and group, or -1 when there are none. */
    public synchronized int queryLatestId(String ownerId, String groupId) {
        int id = -1;
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(
                    "select field0 from group_chat_info where field1=? and field2=? order by field0 desc limit 1",
                    new String[]{ownerId, groupId});
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            dbHelper.close();
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /** Removes one message by its row id. */
    public synchronized void deleteChat(int field0) {
        try {
            dbHelper.getWritableDatabase().execSQL("delete from group_chat_info where field0=?", new Object[]{field0});
            dbHelper.close();
        } catch (Exception e) {
        }
    }

    /**
     * At most 25 messages of the group in ascending row order, or null when none match; like
     * ChatCache.queryChats, a field0 of 0 asks for the newest page and any other value for the rows
     * below it.
     */
    public synchronized ArrayList<ChatMessage> queryChats(String ownerId, String groupId, int field0) {
        ArrayList<ChatMessage> list = null;
        Cursor cursor = null;
        try {
            if (field0 != 0) {
                cursor = dbHelper.getReadableDatabase().rawQuery(
                        "select * from group_chat_info where field1=? and field2=? and field0<? order by field0 desc limit 25",
                        new String[]{ownerId, groupId, "" + field0});
            } else {
                cursor = dbHelper.getReadableDatabase().rawQuery(
                        "select * from group_chat_info where field1=? and field2=? order by field0 desc limit 25",
                        new String[]{ownerId, groupId});
            }
            if (cursor != null && cursor.getCount() >= 1) {
                list = new ArrayList<ChatMessage>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(0, ChatCache.cursorToShareInfo(cursor, cursor.getInt(5)));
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
        return list;
    }

    /** Marks the owner's unread group messages read, as ChatCache.clearUnread does for chat_info. */
    public synchronized void clearUnread(String ownerId) {
        try {
            dbHelper.getWritableDatabase().execSQL(
                    "update group_chat_info set field9=?,field10=? where field1=? and field9=?",
                    new Object[]{1, 0, ownerId, 0});
            dbHelper.close();
        } catch (Exception e) {
        }
    }
}
