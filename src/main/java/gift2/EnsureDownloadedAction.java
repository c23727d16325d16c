/*
 * Given a download function, passes the gift's cache directory path to the callback when the gift
 * is already marked downloaded; otherwise it runs the download function and does not call the
 * callback.
 */
package gift2;

import com.daldatia.base.CachePaths;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EnsureDownloadedAction extends Lambda implements Function1 {
    public final int giftId;
    public final Function1<String, Unit> callback;

    public EnsureDownloadedAction(int giftId, Function1<? super String, Unit> callback) {
        super(1);
        this.giftId = giftId;
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public Unit invoke(Object o) {
        Function0<Unit> download = (Function0<Unit>) o;
        Intrinsics.checkNotNullParameter(download, "download");
        // On a first lookup the record's state comes from whether the id directory exists on disk.
        if (GiftManager.instance.isDownloaded(this.giftId)) {
            String uri = CachePaths.INSTANCE.getIdDir(String.valueOf(this.giftId));
            this.callback.invoke(uri);
        } else {
            download.invoke();
        }
        return Unit.INSTANCE;
    }
}
