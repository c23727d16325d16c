/*
 * Model for the waiting page. It builds the room lists, loads song details and forwards admin and
 * ban requests to the repository. loadList starts from a new empty list that ListRefresher fills
 * from the room state. loadInfo maps one value through the success mapper, then through
 * PerfConfigHandler, which fetches song detail with the lazily created SongDownloadProxy. That
 * proxy's download receiver is unregistered on detach.
 */
package app.live.waiting;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import song.SongDownloadProxy;

import app.chorus.BaseResponse2;
import app.chorus.KSongInfo;
import app.home.recommend.ResultMapper;
import app.live.room.BanType;
import room.manager.RoomManagerResult;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.waiting.WaitingInterface;

import java.util.ArrayList;
import java.util.List;

public final class WaitingUsersPresenter extends BasePresenter2 implements WaitingInterface.Model {
    public static final int DEFAULT_TYPE;
    public final Lazy waitingUsers;
    public final Lazy pendingUsers;
    /**
     * The proxy is built on first getValue; if loadInfo never ran, the getValue in
     * onDetachedCleanup creates one just to unregister it.
     */
    public final Lazy service;

    public WaitingUsersPresenter() {
        super();
        this.waitingUsers = LazyKt.lazy(WaitingUsersFactory.INSTANCE);
        this.pendingUsers = LazyKt.lazy(PendingUsersFactory.INSTANCE);
        final class ServiceFactory extends Lambda implements Function0 {
            ServiceFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new SongDownloadProxy(WaitingUsersPresenter.this.getRepository(), false);
            }
        }

        this.service = LazyKt.lazy(new ServiceFactory());
    }

    @Override
    public void onDetachedCleanup() {
        ((SongDownloadProxy)this.service.getValue()).unregisterDownloadReceiver();
    }

    @Override
    public Observable<KSongInfo> loadInfo() {
        // Observable.just(1) emits once, so each subscription sends a single mapped value through
        // the handler, which casts it to SongInfo.
        final Observable observable = Observable.just(1).map(ResultMapper.SUCCESS_MAPPER);
        final PerfConfigHandler handler = new PerfConfigHandler(this);
        return observable.flatMap(handler);
    }

    @Override
    public Observable<RoomManagerResult> fetchUsers(final int i, final int j, final Iterable<String> iterable) {
        // Passes the device id with the two ints and the id list straight to updateRoomAdmins; a
        // null result throws.
        final Observable<RoomManagerResult> manageAdminUsers = this.getRepository().updateRoomAdmins(this.getDeviceId(), i, j, iterable);
        Intrinsics.checkNotNullExpressionValue(manageAdminUsers, "repository.manageAdminUs\u2026oomId, type, adminUserId)");
        return manageAdminUsers;
    }

    @Override
    public Observable<BaseResponse2> banUser(final BanType banType, final int j, final String s, final String extra) {
        // The ban always goes out with 1 as its second argument and the device id last.
        return this.getRepository().banUser(banType, 1, j, s, extra, this.getDeviceId());
    }

    @Override
    public Observable<List<Object>> loadList(final int n) {
        // Each call builds its own list, so separate subscriptions never fill the same rows.
        final ArrayList list = new ArrayList();
        return Observable.just(list).map(new ListRefresher(n));
    }

    static {
        DEFAULT_TYPE = 0;
    }
}
