/*
 * Rx Action whose mode selects one of two cleanups. Mode 0 clears the room view model's refresh
 * tag. Any other mode removes a chat relation for the current user from everywhere it is kept, in
 * this order: the manager's in-memory relation list, the relation table, the chat table and the
 * chat's message file directory.
 */
package app.live.room;

import app.ads.FileUtils;
import app.ads.ChatUserRelationDao;
import app.audio3.AppConfig;
import app.chat.db.ChatCache;
import app.chatmodel.ChatRelation;
import app.chat.storage.ChatDbHelper;
import app.chat2.ChatManager;
import io.reactivex.functions.Action;
import app.util.KuroAppUtils;
import com.daldatia.page.live.room.RoomViewModel;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ChatCleanupTask implements Action {

    public final int mode;

    public final Object target;

    public ChatCleanupTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RoomViewModel roomViewModel = (RoomViewModel) this.target;
                Intrinsics.checkNotNullParameter(roomViewModel, "this$0");
                roomViewModel.setRefreshTag(null);
                return;
            default:
                ChatRelation relation = (ChatRelation) this.target;
                Intrinsics.checkNotNullParameter(relation, "$this_run");
                ChatManager chatManager = ChatManager.getInstance();
                AppConfig appConfig = AppConfig.INSTANCE;
                String userId = AppConfig.getUserId();
                String targetId = relation.getTargetId();
                int relationType = relation.getRelationType();
                ArrayList<ChatRelation> relations = chatManager.relations;
                // The list removal is skipped when the list is null or empty, and the lookup
                // matches on target id only, not on relation type.
                if (relations != null && relations.size() > 0) {
                    chatManager.relations.remove(chatManager.findRelationById(targetId));
                }
                ChatUserRelationDao relationDao = chatManager.relationDao;
                // Locking on the DAO keeps this delete from interleaving with other code
                // synchronized on the same object. Rows are matched by user id, target id and
                // relation type. Any exception is swallowed, so the later steps still run.
                synchronized (relationDao) {
                    try {
                        ((ChatDbHelper) relationDao.dbHelper).getWritableDatabase().execSQL("delete from chat_user_relation_info where field1=? and field2=? and field4=?", new Object[]{userId, targetId, Integer.valueOf(relationType)});
                        ((ChatDbHelper) relationDao.dbHelper).close();
                    } catch (Exception unused) {
                    }
                }
                ChatCache chatDao = chatManager.chatDao;
                synchronized (chatDao) {
                    // Chat rows are matched by user id and target id only, so every chat record
                    // with this target goes, whatever its relation type; an exception here is
                    // swallowed and cleanup moves on to the files.
                    try {
                        chatDao.dbHelper.getWritableDatabase().execSQL("delete from chat_info where field1=? and field2=?", new Object[]{userId, targetId});
                        chatDao.dbHelper.close();
                    } catch (Exception unused2) {
                    }
                }
                // The message directory path is built from the target id and the scoped-storage
                // flag.
                AppConfig appConfig2 = AppConfig.INSTANCE;
                // remove the locally stored files of this chat
                FileUtils.deleteDir(KuroAppUtils.getChatMessageFilePath(null, targetId, AppConfig.scopedStorage), true);
                return;
        }
    }
}
