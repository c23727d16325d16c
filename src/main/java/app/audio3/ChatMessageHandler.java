/*
 * Handles one ChatMessage. For message types 3 and 4 it works out a file key and passes the two
 * paths KuroAppUtils builds from it to ScopedStorageMigrator.migrateFile. For every message it
 * then sets field14 to 1 on the chat_info row whose field0 matches the message id, so
 * ChatInfoPageQuery no longer returns that row.
 */
package app.audio3;

import app.chat2.ChatManager;
import app.util.Checksum;
import app.util.KuroAppUtils;
import kotlin.jvm.functions.Function1;
import app.chat.db.ChatCache;
import app.chatmodel.ChatMessage;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ChatMessageHandler extends Lambda implements Function1 {
    /**
     * The migrator passed to migrateFile on each file move.
     */
    public final ScopedStorageMigrator store;

    public ChatMessageHandler(ScopedStorageMigrator scopedStorageMigrator) {
        super(1);
        this.store = scopedStorageMigrator;
    }

    @Override
    public final Object invoke(Object obj) {
        ChatMessage chatMessage = (ChatMessage) obj;
        if (chatMessage.msgType == 3 || chatMessage.msgType == 4) {
            String hash = null;
            if (chatMessage.msgType == 3 || chatMessage.msgType == 4) {
                Object obj2 = chatMessage.getExtras().get("url");
                String str = obj2 instanceof String ? (String) obj2 : null;
                String str2 = chatMessage.localPath;
                if (str2 == null || str2.length() == 0) {
                    // With no local path, the raw url extra is used as the key without hashing.
                    // With a local path, type 3 joins the url to chatRecordUrl and type 4 to
                    // chatPictureUrl, and the joined string is hashed.
                    hash = str;
                } else {
                    int i3 = chatMessage.msgType;
                    String str3 = i3 != 3 ? i3 != 4 ? null : KuroAppUtils.chatPictureUrl : KuroAppUtils.chatRecordUrl;
                    hash = Checksum.hash(ImageLoader.joinUrl(str3, str));
                }
            }
            if (hash != null && hash.length() != 0) {
                // Both paths use the same key and chat id and differ only in the final flag. The
                // path built with false is passed first and the path built with true second.
                String buildChatMessagePath = KuroAppUtils.getChatMessageFilePath(hash, chatMessage.chatId, false);
                String buildChatMessagePath2 = KuroAppUtils.getChatMessageFilePath(hash, chatMessage.chatId, true);
                ScopedStorageMigrator.migrateFile(this.store, buildChatMessagePath, buildChatMessagePath2);
            }
        }
        // This update runs for every message type, even when no file was moved. A database failure
        // is only printed, and the function still returns Unit.
        ChatCache cache = ChatManager.getInstance().chatDao;
        Object[] args = {1, chatMessage.id};
        try {
            cache.dbHelper.getWritableDatabase().execSQL("update chat_info set field14=? where field0=?", args);
            cache.dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
