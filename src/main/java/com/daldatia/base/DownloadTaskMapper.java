/*
 * Wraps one target object and serves two callback roles. As a dialog dismiss listener it treats
 * the target as a RoomActivity and, under that activity's lock, clears its red envelope handler
 * and drains it. As an RxJava function it treats the target as a BaseRepository and turns a list
 * of DownloadTask into one Flowable merging what each enqueue returns. Each role works only when
 * the target has the matching type; otherwise the cast throws ClassCastException.
 */
package com.daldatia.base;

import androidx.fragment.app.DialogFragment;

import com.daldatia.network.DownloadTask;
import com.daldatia.page.live.room.RoomActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.dialog2.BaseDialogFragment2;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

public final class DownloadTaskMapper implements BaseDialogFragment2.DismissListener, Function {

    public final Object target;



    public DownloadTaskMapper(Object target) {

        this.target = target;

    }



    @Override
    public void onFragmentDismissed(DialogFragment fragment) {

        final RoomActivity roomActivity = (RoomActivity) this.target;

        Intrinsics.checkNotNullParameter(roomActivity, "this$0");

        // Locking on the activity makes clearing and draining one step against other code that
        // synchronizes on the same activity.
        synchronized (roomActivity) {

            roomActivity.setRedEnvelopeHandler(null);

            roomActivity.drainRedEnvelope();

        }

    }



    @Override
    public final Object apply(Object obj) {

        BaseRepository baseRepository = (BaseRepository) this.target;

        List list = (List) obj;

        Intrinsics.checkNotNullParameter(baseRepository, "this$0");

        Intrinsics.checkNotNullParameter(list, "list");

        // Capacity equals the list size, since the input is always a Collection here.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

        Iterator it = list.iterator();

        while (it.hasNext()) {

            DownloadTask downloadTask = (DownloadTask) it.next();

            // enqueue runs for every task as soon as apply is called, not when the result is
            // subscribed.
            arrayList.add(((NetworkApi) ((AbstractRepository) baseRepository).networkModule).networkManager.enqueue(downloadTask));

        }

        int bufferSize = Flowable.bufferSize();

        Flowable listFlowable = Flowable.fromIterable(arrayList);

        Function<Object, Object> identity = Functions.identity();

        int bufferSize2 = Flowable.bufferSize();

        // Identity flatMap merges the collected sources; true delays errors until all finish, and
        // bufferSize2 caps both concurrency and prefetch.
        return listFlowable.flatMap(identity, true, bufferSize2, bufferSize2);

    }

}
