/*
 * Starts a gift download tied to a lifecycle: it first registers a DownloadStatusObserver on the
 * gift's LiveData, then asks GiftManager to start the download in mode 1.
 */
package gift2;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import cq.Lambda;
import kotlin.Unit;

public final class GiftDownloadAction extends Lambda implements Function0<Unit> {
    public final int giftId;
    public final LifecycleOwner lifecycleOwner;
    public final String url;
    public final Function1<Function0<Unit>, Unit> callback;

    public GiftDownloadAction(int giftId, LifecycleOwner lifecycleOwner, String url, Function1<? super Function0<Unit>, Unit> callback) {
        super(0);
        this.giftId = giftId;
        this.lifecycleOwner = lifecycleOwner;
        this.url = url;
        this.callback = (Function1<Function0<Unit>, Unit>) (Function1) callback;
    }

    @Override
    public Unit invoke() {
        GiftManager manager = GiftManager.instance;
        // Observing before starting lets the observer see the start update; a record created as
        // already downloaded has no LiveData, so nothing is observed.
        manager.observeDownload(this.giftId, this.lifecycleOwner,
                new DownloadStatusObserver(this.giftId, this.callback));
        // In mode 1, completion does not set flag bit 1; an empty url or an already running
        // download makes this a no-op.
        manager.startDownload(this.giftId, this.url, 1);
        return Unit.INSTANCE;
    }
}
