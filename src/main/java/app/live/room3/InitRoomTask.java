/*
 * Sets up a room session's helpers on an OkeLiveImpl: a new SoundPlayer, the impl registered for
 * activity lifecycle callbacks on the application, and a specify-sing manager bound to the impl's
 * coroutine context. It then refreshes charm levels and runs FlushTask and a room-list fetch on
 * the computation scheduler without using their results. Last, it launches the expiry cleanup job
 * in the impl's own coroutine scope, and invoke returns that job.
 */
package app.live.room3;

import com.daldatia.base.AppRepository;
import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.page.live.room.util.RoomSpecifySingManagerImpl;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.AppConfig;
import app.audio3.CharmLevelManager;
import app.audio3.ExtensionsKt;
import app.audio3.FlushTask;
import app.audio3.HeroCommonManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public final class InitRoomTask extends Lambda implements Function0
{
    public final OkeLiveImpl live;

    public InitRoomTask(OkeLiveImpl live)
    {
        super(0);
        this.live = live;
    }

    @Override
    public Object invoke()
    {
        live.soundEffectPool = new SoundPlayer();
        HeroApplication.instance.registerActivityLifecycleCallbacks(live);
        live.specifySingManager = new RoomSpecifySingManagerImpl(live.coroutineContext);
        RoomSpecifySingManagerImpl manager = live.specifySingManager;
        CharmLevelManager.INSTANCE.refresh(false);
        BaseMvpPresenter presenter = HeroCommonManager.INSTANCE;
        // HeroCommonManager.INSTANCE must be non-null; otherwise requireNonNull throws before the
        // flush and the fetch are started.
        Objects.requireNonNull(presenter);
        FlushTask flushTask = FlushTask.INSTANCE;
        Completable completable = Completable.fromAction(flushTask);
        Scheduler scheduler = Schedulers.computation();
        ExtensionsKt.subscribeCompletableQuietly(completable.subscribeOn(scheduler));
        int roomCount = live.getRoomCount();
        AppRepository repository = presenter.getRepository();
        AppConfig config = AppConfig.INSTANCE;
        // The fetch uses the current user id, the impl's getRoomCount value and true. Both streams
        // subscribe on the computation pool, off the calling thread.
        ExtensionsKt.subscribeFlowableQuietly(repository.fetchRoomList(AppConfig.getUserId(), roomCount, true).subscribeOn(scheduler));
        OkeLiveImpl scope = live;
        return BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> ExpiryCleanupJobKt.expiryCleanupJob(coroutineScope, scope, continuation));
    }
}
