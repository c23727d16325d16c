/*
 * RxJava function that turns a list of download tasks into one Flowable merging each task's
 * download stream from the presenter's repository.
 */
package chat.message.list;

import app.chat2.ChatManager;
import app.vehicle.VehiclePlayHelper;
import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.network.DownloadTask;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromIterable;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadTaskMapper implements ChatManager.RoomListener, Function {
    public final Object owner;

    @Override
    public final Object apply(Object obj) {
        BaseMvpPresenter presenter = (VehiclePlayHelper) this.owner;
        Iterable list = (List) obj;
        int i = VehiclePlayHelper.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(list, "list");
        // Presized to the list size, or to 10 when the Iterable is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (DownloadTask task : (Iterable<DownloadTask>) list) {
            arrayList.add(presenter.getRepository().observeDownload(task));
        }
        int bufferSize = Flowable.bufferSize();
        Flowable flowable = new FlowableFromIterable<>(arrayList);
        // flatMap with identity subscribes to every inner stream and merges them; delayErrors true
        // holds any error until the other streams finish, and concurrency and prefetch both use
        // the default buffer size.
        return flowable.flatMap(Functions.identity(), true, bufferSize, bufferSize);
    }

    public DownloadTaskMapper(Object obj) {
        this.owner = obj;
    }
}
