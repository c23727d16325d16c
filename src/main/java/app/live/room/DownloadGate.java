/*
 * Gates a download on the gift manager's state for the stored mode: when isDownloaded reports
 * true, the stored fallback runs and the passed download does not; otherwise the download runs.
 * Each call returns Unit, and a null download fails the null check before either runs.
 */
package app.live.room;

import gift2.GiftManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadGate extends Lambda implements Function1 {
    public final int mode;
    public final Function0<Unit> onFallback;

    public DownloadGate(int mode, Function0<Unit> onFallback) {
        super(1);
        this.mode = mode;
        this.onFallback = onFallback;
    }

    @Override
    public Object invoke(Object obj) {
        Function0 download = (Function0) obj;
        Intrinsics.checkNotNullParameter(download, "download");
        if (GiftManager.instance.isDownloaded(this.mode)) {
            this.onFallback.invoke();
        } else {
            download.invoke();
        }
        return Unit.INSTANCE;
    }
}
