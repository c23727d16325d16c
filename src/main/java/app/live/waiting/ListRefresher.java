package app.live.waiting;

import app.live.room3.LiveRoomFacade;
import app.live.room3.OkeLiveImpl;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Clears the list it receives and refills it from the room's user list (mode 1) or its song
 * queue, holding the presenter class lock.
 */
public final class ListRefresher implements Function {
    public final int type;

    public ListRefresher(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object value) {
        int type = this.type;
        @SuppressWarnings("unchecked")
        List<Object> it = (List<Object>) value;
        Intrinsics.checkNotNullParameter(it, "it");
        // The lock is on the class object, so every presenter instance shares it.
        synchronized (WaitingUsersPresenter.class) {
            it.clear();
            // The online page (mode 1) lists the users in the room; the waiting page, the queued songs.
            OkeLiveImpl live = OkeLiveImpl.sInstance;
            (type == 1 && live != null ? live.getUserMap() : LiveRoomFacade.INSTANCE.getRoomUserList()).readLocked(new WaitingListCollector(type, it));
        }
        return it;
    }
}
