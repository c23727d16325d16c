/*
 * Loads one page of chat_info rows whose field14 is below 1, sorted by field7 descending. Each row
 * is converted to a share-info object through the chat cache, and message types that ChatMessage
 * reports as ignored are skipped. Pages are numbered from 1. ChatMessageHandler sets field14 to 1,
 * which takes a row out of these pages.
 */
package app.audio3;

import android.database.Cursor;
import android.util.Log;
import app.chat2.ChatManager;
import kotlin.jvm.functions.Function2;
import app.chat.db.ChatCache;
import app.chatmodel.ChatMessage;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class ChatInfoPageQuery extends Lambda implements Function2 {
    public static final ChatInfoPageQuery INSTANCE = new ChatInfoPageQuery();

    public ChatInfoPageQuery() {
        super(2);
    }

    @Override
    public final Object invoke(Object page, Object pageSize) {
        int pageIndex = ((Number) page).intValue();
        int size = ((Number) pageSize).intValue();
        ChatCache cache = ChatManager.getInstance().chatDao;
        ArrayList<Object> result = null;
        // Holds the ChatCache monitor for the whole query and cursor walk.
        synchronized (cache) {
            Cursor cursor = null;
            try {
                String sql = "select * from chat_info where field14<? order by field7 desc limit "
                        + size + " offset " + (pageIndex - 1) * size;
                String[] args = {String.valueOf(1)};
                cursor = cache.dbHelper.getReadableDatabase().rawQuery(sql, args);
                // When the query returns no rows, result stays null instead of becoming an empty
                // list. A page where every row is ignored returns an empty list.
                if (cursor != null && cursor.getCount() >= 1) {
                    ArrayList<Object> list = new ArrayList<>();
                    // rows read before a failure are still returned
                    result = list;
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Column 5 holds the message type. It decides both whether the row is
                        // skipped and how it is converted.
                        int type = cursor.getInt(5);
                        if (!ChatMessage.isIgnoredType(type)) {
                            list.add(cache.cursorToShareInfo(cursor, type));
                        }
                        cursor.moveToNext();
                    }
                }
                cache.dbHelper.close();
            } catch (Exception e) {
                // a failed query yields null or the rows read so far
                Log.e("ChatInfoPageQuery", "chat info page query failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }
}
