/*
 * Zero-argument callback that pushes its one room message onto the fragment's lock object and
 * returns true. RoomMsgCollector creates it and hands it to the fragment's runLocked.
 */
package app.live.room;

import collections.LockObject;
import com.daldatia.page.live.room.RoomFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RoomMsgAction extends Lambda implements Function0 {
    public final RoomFragment $this_run;
    public final RoomMessage $it;

    public RoomMsgAction(RoomFragment roomFragment, RoomMessage roomMessage) {
        super(0);
        this.$this_run = roomFragment;
        this.$it = roomMessage;
    }

    @Override
    public Object invoke() {
        ((LockObject) this.$this_run.lock.getValue()).push(this.$it);
        return Boolean.TRUE;
    }
}
