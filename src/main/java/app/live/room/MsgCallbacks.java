/*
 * One class serves four callback interfaces, and each method casts the single target to a
 * different type, so only the method matching what target really holds can be called. then mirrors
 * a finished Task into a TaskCompletionSource. apply turns the captured song into song info.
 * onComplete cancels a ScheduledFuture, and newObject builds a GiftPayView for the pool.
 */
package app.live.room;

import app.audio3.ObjectPool;
import com.daldatia.page.message.msg.MsgContentActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import gift2.GiftPayView;
import io.reactivex.functions.Function;
import java.util.concurrent.ScheduledFuture;
import kotlin.jvm.internal.Intrinsics;

public final class MsgCallbacks implements Function, ObjectPool.Factory, Continuation, OnCompleteListener {

    public final Object target;

    public MsgCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
        // A task that failed without an exception, such as a cancelled one, leaves the completion
        // source unset.
        if (task.isSuccessful()) {
            completionSource.setResult(task.getResult());
        } else if (task.getException() != null) {
            completionSource.setException(task.getException());
        }
        return null;
    }

    @Override
    public Object apply(Object obj) {
        RoomSong roomSong = (RoomSong) this.target;
        RoomSong it = (RoomSong) obj;
        Intrinsics.checkNotNullParameter(roomSong, "$data");
        Intrinsics.checkNotNullParameter(it, "it");
        // The argument is only null-checked; the result always comes from the captured song.
        return roomSong.toSongInfo();
    }

    /**
     * Passing false to cancel leaves a task that is already running uninterrupted.
     */
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override
    public Object newObject() {
        MsgContentActivity msgContentActivity = (MsgContentActivity) this.target;
        int defaultType = MsgContentActivity.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(msgContentActivity, "this$0");
        return new GiftPayView(msgContentActivity, null, 0, 6);
    }
}
