/*
 * One LiveData observer class serves two screens, chosen by caseId. Case 0 receives a list of
 * record ids for the recommend pager. It refills the adapter's ids, refreshes the pager and asks
 * the view model to load records from index 0. Any other case watches room events for the karaoke
 * link-mic fragment. On a StartSing event, it reads the room's link-mic manager and launches
 * lifecycle-bound collectors for its event flow and for either the request-count or the role flow.
 */
package app.home.recommend;

import kotlinx.coroutines.flow.Flow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.home.recommend.RecommendViewModel;
import com.daldatia.page.live.room.karaoke.compere.KaraokeInterface;
import com.daldatia.widget.MViewPager2;

import app.karaoke.compere.KaraokeLinkMicFragment;
import app.karaoke.compere.LmEventCollectJobKt;
import app.karaoke.compere.LmStateCollectJobKt;
import app.karaoke.compere.RequestCountCollectJobKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.live.room3.LiveRoomFacade;
import app.live.room3.SeatRoster;
import app.live.room3.LmManagerImpl;

import app.live.room.LiveMessage;
import app.live.room.RoomEventType;

import app.audio3.ExtensionsKt;

public final class ListUpdateObserver implements Observer {
    /**
     * 0 selects the pager branch and every other value the link-mic branch; owner and model must
     * be the types that branch casts them to.
     */
    public final int caseId;
    public final Object owner;
    public final Object model;

    public ListUpdateObserver(BaseMvpFragment fragment, MvpPresenterImpl presenter, int i) {
        this.caseId = i;
        this.owner = fragment;
        this.model = presenter;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.caseId != 0) {
            KaraokeLinkMicFragment this$0 = (KaraokeLinkMicFragment) this.owner;
            KaraokeInterface.ViewModel viewModel = (KaraokeInterface.ViewModel) this.model;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
            RoomEventType eventType = null;
            // A value that is not a Pair, or whose first element is not a RoomEventType, leaves
            // eventType null and is ignored.
            kotlin.Pair pair = obj instanceof kotlin.Pair ? (kotlin.Pair) obj : null;
            Object obj2 = pair == null ? null : pair.getFirst();
            if (obj2 instanceof RoomEventType) {
                eventType = (RoomEventType) obj2;
            }
            if (eventType == RoomEventType.StartSing) {
                SeatRoster settings = LiveRoomFacade.INSTANCE.getRoomSettings();
                if (settings != null) {
                    // The room settings are cast to LmManagerImpl, so that implementation is
                    // required here.
                    LmManagerImpl lm = (LmManagerImpl) settings;
                    this$0.initPopupRes(lm.getRequestType());
                    Flow<LiveMessage> eventFlow = lm.getEventFlow();
                    Lifecycle.State started = Lifecycle.State.STARTED;
                    ExtensionsKt.launchRepeatOnLifecycle(this$0, started, (scope, continuation) -> LmEventCollectJobKt.collectLmEvents(this$0, scope, eventFlow, settings, continuation));
                    // Only the compere collects request counts; other roles collect their own
                    // link-mic state, launched with CREATED instead of STARTED.
                    if (this$0.isCompere()) {
                        Flow<Integer> requestCountFlow = lm.getCountFlow();
                        ExtensionsKt.launchRepeatOnLifecycle(this$0, started, (scope, continuation) -> RequestCountCollectJobKt.collectRequestCount(this$0, scope, requestCountFlow, continuation));
                    } else {
                        Flow<SeatRoster.LmInfo> stateFlow = lm.myRoleFlow;
                        ExtensionsKt.launchRepeatOnLifecycle(this$0, Lifecycle.State.CREATED, (scope, continuation) -> LmStateCollectJobKt.collectLmState(this$0, scope, stateFlow, viewModel, continuation));
                    }
                }
            }
        } else {
            RecommendWrapperFragment this$0 = (RecommendWrapperFragment) this.owner;
            RecommendViewModel viewModel = (RecommendViewModel) this.model;
            List list = (List) obj;
            MViewPager2.PageChangeListener pageChangeListener = RecommendWrapperFragment.listener;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
            // The adapter's id list is refilled in place rather than replaced, and the old ids are
            // all dropped first.
            this$0.getPagerAdapter().recordIds.clear();
            List<String> list2 = this$0.getPagerAdapter().recordIds;
            Intrinsics.checkNotNullExpressionValue(list, "it");
            list2.addAll(list);
            // The pager is notified before loading, and loading starts at index 0 of that same
            // refilled list.
            this$0.getPagerAdapter().notifyDataSetChanged();
            viewModel.loadRecordList(this$0.getPagerAdapter().recordIds, 0);
        }
    }
}
