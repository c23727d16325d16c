/*
 * Reactive Streams subscriber that turns DownloadTask updates into a gift's GiftDownload record,
 * setting progress and state for each task status and posting the record to its LiveData. It pulls
 * one item at a time, requesting the next after each onNext, so the subscription stored in
 * onSubscribe drives the flow. Completion and error only log, and only when logging is on; the
 * record keeps the state last set.
 */
package gift2;

import com.daldatia.network.DownloadTask;

import app.audio3.Logger2;
import kotlin.jvm.internal.Intrinsics;
import gift2.GiftManager.GiftDownload;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class GiftDownloadSubscriber implements Subscriber<DownloadTask> {
    public final GiftDownload download;
    public final int giftId;
    public final int mode;
    /**
     * Set in onSubscribe; onNext uses it to request the next item.
     */
    public Subscription subscription;

    public GiftDownloadSubscriber(GiftDownload download, int id, int mode) {
        this.download = download;
        this.giftId = id;
        this.mode = mode;
    }

    @Override
    public void onComplete() {
        if (Logger2.isLoggingEnabled()) {
            StringBuilder logBuilder = new StringBuilder("gift ");
            logBuilder.append(this.giftId);
            logBuilder.append(": download complete");
            Logger2.logDebug("GiftManager", logBuilder.toString());
        }
    }

    @Override
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        if (Logger2.isLoggingEnabled()) {
            final StringBuilder builder = new StringBuilder("gift ");
            builder.append(this.giftId);
            builder.append(": download error");
            Logger2.logDebug("GiftManager", builder.toString());
        }
    }

    @Override
    public void onNext(DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "t");
        // Status values outside 0 to 6 leave the record unchanged, but it is still posted and the
        // next item is still requested.
        switch (task.status) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
                // Status 5 marks failure with progress -1, which makes DownloadStatusObserver
                // unregister; the other statuses in this group reset progress to 0.
                download.progress = task.status == 5 ? -1 : 0;
                download.setState(GiftManager.DownloadState.Normal);
                break;
            case 3:
                // Percentage from byte counts using float division, e.g. 250 of 1000 bytes gives
                // 25.
                download.progress = (int) (task.downloadedSize * 100.0f / task.totalSize);
                download.setState(GiftManager.DownloadState.Downloading);
                break;
            case 4:
                download.progress = 100;
                download.setState(GiftManager.DownloadState.Downloaded);
                // Only mode 0 sets flag bit 1, which clearDownloadFlag later resets.
                if (this.mode == 0) {
                    download.flags = 1;
                }
                break;
        }
        download.notifyChanged();
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.request(1L);
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        Intrinsics.checkNotNullParameter(s, "s");
        subscription = s;
        s.request(1L);
        GiftDownload download = this.download;
        // Resets the record to progress 0 and Normal and posts it, so observers see a fresh start.
        download.progress = 0;
        download.setState(GiftManager.DownloadState.Normal);
        this.download.notifyChanged();
        if (Logger2.isLoggingEnabled()) {
            StringBuilder logBuilder = new StringBuilder("gift ");
            logBuilder.append(this.giftId);
            logBuilder.append(": download start");
            Logger2.logDebug("GiftManager", logBuilder.toString());
        }
    }
}
