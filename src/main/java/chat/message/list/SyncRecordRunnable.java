/*
 * Background action that fetches the current relation settings for a chat target and copies the
 * type and two flags into the database, into ChatManager's cached relation and into the caller's
 * relation. If the fetch returns null, nothing changes and the view model's asyncEnabled flag
 * keeps its value; otherwise the flag is cleared at the end.
 */
package chat.message.list;

import app.account.AccountBindingManager;
import app.ads.ChatUserRelationDao;
import app.audio3.AppConfig;
import app.chat.storage.ChatDbHelper;
import app.chat2.ChatManager;
import app.chat2.PushServiceClient;
import app.chatmodel.ChatRelation;
import com.daldatia.page.message.msg.MsgViewModel;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class SyncRecordRunnable implements Action {
    public final MsgViewModel viewModel;
    public final ChatRelation recordInfo;

    @Override
    public final void run() {
        MsgViewModel msgViewModel = this.viewModel;
        ChatRelation chatRelation = this.recordInfo;
        Intrinsics.checkNotNullParameter(msgViewModel, "this$0");
        Intrinsics.checkNotNullParameter(chatRelation, "$this_run");
        ChatRelation fetchUserSettings = ((PushServiceClient) msgViewModel.chatModel.getValue()).fetchUserSettings(AccountBindingManager.getInstance().getLoginId(), chatRelation.getTargetId());
        if (fetchUserSettings != null) {
            ChatManager instance = ChatManager.getInstance();
            AppConfig instance2 = AppConfig.INSTANCE;
            String userId = AppConfig.getUserId();
            String e = chatRelation.getTargetId();
            int p = fetchUserSettings.getRelationType();
            boolean t = fetchUserSettings.isRelationFlag6();
            boolean r = fetchUserSettings.isRelationFlag5();
            // Only type 2 is written to field4 by SQL here; other types reach the cached and
            // caller objects but not this column.
            if (p == 2) {
                ChatUserRelationDao relationDao = instance.relationDao;
                synchronized (relationDao) {
                    // The update is skipped for a blank user id or a null or blank target id; the
                    // flag writes below still run.
                    if (userId.trim().length() > 0 && e != null && e.trim().length() > 0) {
                        // The argument order follows the placeholders: field4 gets 2, field1 the
                        // user id, field2 the target id.
                        Object[] args = {2, userId, e};
                        // A failed update is swallowed, and the flag writes and in-memory updates
                        // still run.
                        try {
                            ((ChatDbHelper) relationDao.dbHelper).getWritableDatabase()
                                    .execSQL("update chat_user_relation_info set field4=? where field1=? and field2=?",
                                    args);
                            ((ChatDbHelper) relationDao.dbHelper).close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            instance.setRelationFlag6(userId, e, t);
            instance.setRelationFlag5(userId, e, r);
            // The cached relation is updated only if ChatManager already holds one for this
            // target.
            ChatRelation findRelationById = instance.findRelationById(e);
            if (findRelationById != null) {
                findRelationById.setRelationType(p);
                findRelationById.setRelationFlag5(r);
                findRelationById.setRelationFlag6(t);
            }
            // The caller's relation gets the same values, read again from the fetched object.
            chatRelation.setRelationType(fetchUserSettings.getRelationType());
            chatRelation.setRelationFlag6(fetchUserSettings.isRelationFlag6());
            chatRelation.setRelationFlag5(fetchUserSettings.isRelationFlag5());
            msgViewModel.asyncEnabled = false;
        }
    }

    public SyncRecordRunnable(MsgViewModel msgViewModel, ChatRelation chatRelation) {
        this.viewModel = msgViewModel;
        this.recordInfo = chatRelation;
    }
}
