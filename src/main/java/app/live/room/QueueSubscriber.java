/*
 * Observer that forwards each received message queue into the room view model's message-queue
 * LiveData; showToast ignores its tag after a null check.
 */
package app.live.room;

import androidx.lifecycle.MutableLiveData;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Queue;

public final class QueueSubscriber extends MvpPresenterImpl.GenericObserver {
    public final RoomViewModel viewModel;

    public QueueSubscriber(RoomViewModel roomViewModel) {
        super();
        this.viewModel = roomViewModel;
    }

    @Override
    public void onValue(Object obj) {
        Queue queue = (Queue) obj;
        // A null queue throws here before anything is posted; if several queues are posted before
        // the main thread runs, LiveData delivers only the last one.
        Intrinsics.checkNotNullParameter(queue, "t");
        // The queue comes on the sampling thread (RoomModel.observeMessageQueue): posted to the main thread.
        ((MutableLiveData) this.viewModel.getMessageQueue().getValue()).postValue(queue);
    }

    @Override
    public void showToast(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }
}
