/*
 * LiveData observer that feeds a MediatorLiveData in one of two ways chosen by kind. Kind 0
 * reloads the chat list for the current user and the changed relation's target; any other kind
 * passes on account info only when it is a TextLabelSource.
 */
package chat.message.list;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.audio3.AppConfig;
import app.chat2.ChatManager;
import app.chatmodel.ChatRelation;
import app.chorus.UserAccountInfo;
import app.store.TextLabelSource;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ChatListObserver implements Observer {
    public final int kind;
    public final MediatorLiveData target;

    public ChatListObserver(MediatorLiveData mediatorLiveData, int i) {
        this.kind = i;
        this.target = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // setValue needs the main thread, which LiveData observers are called on, so the
                // query runs synchronously there.
                MutableLiveData liveData = this.target;
                ChatRelation chatRelation = (ChatRelation) obj;
                Intrinsics.checkNotNullParameter(liveData, "$this_apply");
                ChatManager instance = ChatManager.getInstance();
                String e = chatRelation.getTargetId();
                AppConfig instance2 = AppConfig.INSTANCE;
                String userId = AppConfig.getUserId();
                ArrayList c;
                // relation type 3 keeps its messages in a separate store
                if (chatRelation.getRelationType() == 3) {
                    c = instance.groupDao.queryChats(userId, e, 0);
                } else {
                    c = instance.chatDao.queryChats(userId, e, 0);
                }
                // A null query result becomes an empty list, so observers never receive null from
                // this branch.
                liveData.setValue(c == null ? new ArrayList<>() : c);
                return;
            default:
                MutableLiveData liveData2 = this.target;
                UserAccountInfo userAccountInfo = (UserAccountInfo) obj;
                Intrinsics.checkNotNullParameter(liveData2, "$this_apply");
                // Other account info types are dropped, and the target keeps its last value.
                if (userAccountInfo instanceof TextLabelSource) {
                    liveData2.setValue(userAccountInfo);
                    return;
                }
        }
    }
}
