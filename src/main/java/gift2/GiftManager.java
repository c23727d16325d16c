/*
 * Process-wide registry of gift download records keyed by gift id, held in a lazily created
 * SparseArray. getGiftDownload creates a record on first lookup. If the id's cache directory
 * exists, the record is marked Downloaded; otherwise it gets a MutableLiveData that observers
 * attach to through observeDownload. startDownload builds a DownloadTask and feeds its Flowable to
 * a GiftDownloadSubscriber, which updates the shared record and posts it. Record lookup and
 * startDownload lock on the same instance.
 */
package gift2;

import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.base.CachePaths;
import com.daldatia.network.DownloadTask;

import app.audio3.FileUtils;
import app.audio3.HeroCommonManager;
import kotlin.jvm.internal.Intrinsics;
import app.download3.ShadowCryptCallback;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import app.util.GamePrefs;

public final class GiftManager {
    public enum DownloadState {
        Normal,
        Downloading,
        Downloaded
    }

    /**
     * Single shared instance; record lookups go through it.
     */
    public final static GiftManager instance = new GiftManager();
    /**
     * The SparseArray is created by SparseArrayFactory on the first getCache call.
     */
    public final static Lazy lazyCache = LazyKt.lazy(SparseArrayFactory.instance);

    /** The version of the gift sound file on the device (GiftSoundConsumer, ConfigSaveLambda). */
    public static int liveRoomConfig = -1;

    static {
        // Read once at class load; -1 when the preference is absent.
        liveRoomConfig = GamePrefs.getInt2("CONFIG_LIVE_ROOM_004", -1);
    }

    /**
     * Resets and posts only when bit 1 is set, so a repeated call on a clear record posts nothing.
     */
    public final void clearDownloadFlag(int id) {
        GiftDownload download = getGiftDownload(id);
        if ((download.flags & 1) == 1) {
            download.flags = 0;
            download.notifyChanged();
        }
    }

    public final synchronized void startDownload(int id, String url, int mode) {
        // A null or empty url does nothing.
        if (url == null || url.length() == 0) {
            return;
        }
        // The tag is per gift, e.g. gift 7 gives tag_download_gift#7; a call while that tag is
        // downloading returns without starting another task.
        String tag = "tag_download_gift#" + id;
        final BaseMvpPresenter manager = HeroCommonManager.INSTANCE;
        if (manager.getRepository().isDownloading(tag)) {
            return;
        }
        final GiftDownload download = getGiftDownload(id);
        // The downloaded file is named with the gift id as a string.
        DownloadTask task = new DownloadTask(url, CachePaths.INSTANCE.getFixedUuidDir(), String.valueOf(id));
        task.tag = tag;
        task.mDownloadListener = new ShadowCryptCallback(false);
        Flowable<DownloadTask> download2 = manager.getRepository().downloadTask(task);
        Intrinsics.checkNotNullExpressionValue(download2, "repository.download(task)");
        // The download runs on the computation scheduler, so this method returns before any update
        // arrives.
        download2
                .subscribeOn(Schedulers.computation())
                .subscribe(new GiftDownloadSubscriber(download, id, mode));
    }

    public final SparseArray<GiftDownload> getCache() {
        return (SparseArray<GiftDownload>) lazyCache.getValue();
    }

    public final GiftDownload getGiftDownload(int id) {
        GiftDownload download;
        synchronized (this) {
            GiftManager manager = instance;
            SparseArray<GiftDownload> cache = manager.getCache();
            download = cache.get(id);
            if (download == null) {
                download = new GiftDownload(id);
                // Records already on disk get no LiveData, so observeDownload and notifyChanged
                // skip them.
                if (FileUtils.fileExists(CachePaths.INSTANCE.getIdDir(String.valueOf(id)))) {
                    download.setState(DownloadState.Downloaded);
                } else {
                    download.liveData = new MutableLiveData<>();
                }
                // Stored so later lookups return the same object that observers and subscribers
                // share.
                manager.getCache().put(id, download);
            }
        }
        return download;
    }

    public final boolean isDownloaded(int id) {
        return getGiftDownload(id).isDownloaded();
    }

    public final void observeDownload(int id, LifecycleOwner owner, Observer<? super GiftDownload> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        GiftDownload download = getGiftDownload(id);
        LiveData<GiftDownload> data = download.liveData;
        // No-op for records created as already downloaded.
        if (data != null) {
            data.observe(owner, observer);
        }
    }

    /**
     * Mutable state for one gift; equality and hash use only the id.
     */
    public static final class GiftDownload {
        public final int giftId;
        public LiveData<GiftDownload> liveData;
        /**
         * 0 to 100 while downloading, -1 after a failed task.
         */
        public int progress;
        public DownloadState state;
        /**
         * Bit 1 is set on completion in mode 0 and cleared by clearDownloadFlag.
         */
        public int flags;

        public GiftDownload(int id) {
            this.giftId = id;
            this.state = DownloadState.Normal;
        }

        public final boolean isDownloaded() {
            return this.state == DownloadState.Downloaded;
        }

        public final void notifyChanged() {
            LiveData<GiftDownload> liveData = this.liveData;
            if (liveData != null) {
                GiftManager manager = GiftManager.instance;
                MutableLiveData<GiftDownload> mutable;
                if (liveData instanceof MutableLiveData) {
                    mutable = (MutableLiveData<GiftDownload>) liveData;
                } else {
                    mutable = null;
                }
                if (mutable != null) {
                    // postValue may be called off the main thread; LiveData delivers on the main
                    // thread and may merge rapid posts into the last value.
                    mutable.postValue(this);
                }
            }
        }

        public final void setState(DownloadState state) {
            Intrinsics.checkNotNullParameter(state, "<set-?>");
            this.state = state;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GiftDownload)) {
                return false;
            }

            GiftDownload download = (GiftDownload) other;
            return this.giftId == download.giftId;
        }

        @Override
        public int hashCode() {
            // The hash is the id itself, matching equals.
            return this.giftId;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("GiftDownload(id=");
            builder.append(this.giftId);
            builder.append(')');
            return builder.toString();
        }
    }
}
