/*
 * LiveData observer for one gift's download record: on every change it hands the UnitProvider
 * no-op to the callback, and once the download has failed (progress -1) or finished it unregisters
 * itself from that gift's LiveData.
 */
package gift2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import gift2.GiftManager.GiftDownload;
import kotlin.Unit;

public final class DownloadStatusObserver implements Observer {
    public final int giftId;
    public final Function1<Function0<Unit>, Unit> callback;

    public DownloadStatusObserver(int giftId, Function1<? super Function0<Unit>, Unit> callback) {
        this.giftId = giftId;
        this.callback = (Function1<Function0<Unit>, Unit>) (Function1) callback;
    }

    @Override
    public void onChanged(Object o) {
        GiftDownload download = (GiftDownload) o;
        Intrinsics.checkNotNullParameter(download, "t");
        // Progress -1 comes from GiftDownloadSubscriber for task status 5.
        if (download.progress == -1 || download.isDownloaded()) {
            LiveData<GiftDownload> data = GiftManager.instance.getGiftDownload(this.giftId).liveData;
            if (data != null) {
                data.removeObserver(this);
            }
        }
        // Runs on every change, including the final one that removed the observer.
        this.callback.invoke(UnitProvider.instance);
    }
}
