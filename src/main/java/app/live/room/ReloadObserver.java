/*
 * Watches one gift download's LiveData and reports every update to a callback. Once the download
 * has failed or finished, it detaches itself from that download's LiveData.
 */
package app.live.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import gift2.GiftManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReloadObserver implements Observer<GiftManager.GiftDownload> {
    public final Function1<Function0<Unit>, Unit> callback;
    public final int requestId;

    /**
     * requestId must be the same index the observer was registered under, because it is used to
     * find the LiveData to detach from.
     */
    public ReloadObserver(int requestId, Function1<? super Function0<Unit>, Unit> function1) {
        this.requestId = requestId;
        this.callback = (Function1<Function0<Unit>, Unit>) (Function1) function1;
    }

    @Override
    public void onChanged(GiftManager.GiftDownload giftDownload) {
        GiftManager.GiftDownload download = giftDownload;
        Intrinsics.checkNotNullParameter(download, "t");
        // Stop observing once the download has failed or finished.
        if (download.progress == -1 || download.isDownloaded()) {
            LiveData<GiftManager.GiftDownload> liveData = GiftManager.instance.getGiftDownload(this.requestId).liveData;
            if (liveData != null) {
                liveData.removeObserver(this);
            }
        }
        // The callback runs on every change, including the final one after the observer has been
        // removed. It always receives a function that does nothing.
        this.callback.invoke(() -> Unit.INSTANCE);
    }
}
