/*
 * Starts a gift download for a message when invoked. It first registers a ReloadObserver for the
 * slot index, bound to the activity, so that onDone receives each progress update. It then asks
 * GiftManager to download the message's gift into that same index.
 */
package app.live.room;

import com.daldatia.page.live.room.RoomActivity;
import gift2.GiftManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RoomEnterAction extends Lambda implements Function0 {

    public final RoomActivity activity;

    public final int index;

    public final RoomMessage message;
    public final Function1<Function0<Unit>, Unit> onDone;

    public RoomEnterAction(int index, RoomActivity roomActivity, RoomMessage roomMessage, Function1<? super Function0<Unit>, Unit> function1) {
        super(0);
        this.index = index;
        this.activity = roomActivity;
        this.message = roomMessage;
        this.onDone = (Function1<Function0<Unit>, Unit>) (Function1) function1;
    }

    @Override
    public Object invoke() {
        GiftManager giftManager = GiftManager.instance;
        int index = this.index;
        // The observer is registered before startDownload, so the index it later uses to detach
        // matches the one being downloaded.
        giftManager.observeDownload(index, this.activity, new ReloadObserver(index, this.onDone));
        giftManager.startDownload(this.index, this.message.getGiftId(), 1);
        return Unit.INSTANCE;
    }
}
