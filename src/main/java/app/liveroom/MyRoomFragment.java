/*
 * Fragment showing the user's own room and two horizontal room lists, driven by a MyRoomPresenter.
 * When logged in, onContentViewCreated asks the presenter for rooms right away; otherwise it shows
 * a login prompt and observes LoginUtil.featureLiveData, which refreshes once the user is logged
 * in (ActivityUpdateObserver type 0). onPresenterReady sends the presenter's room data to
 * ScreenDataObserver type 0, which fills the views and roomId. It also publishes a NotifyMediator
 * in HeroCommonManager.accountCache, whose SetupRoomResult values update roomId through
 * MyRoomUpdateObserver. Both list adapters are built lazily and bind themselves to their
 * RecyclerViews on first use.
 */
package app.liveroom;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.live.main.myRoom.MyRoomInterface;
import com.daldatia.page.live.main.recent.RecentActivity;
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import adapter.BaseRecyclerAdapter;

import app.account.AccountBindingManager;

import app.audio3.HeroCommonManager;
import app.audio3.LoginUtil;
import app.audio3.NotifyMediator;

import app.chorus.ActionType;

import app.roomlist.SimpleRoomInfo;

import app.scroll.Scrollable;

import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MyRoomFragment extends BaseMvpFragment implements MyRoomInterface.MyRoomView, Scrollable, BaseAdapter2.ItemHolder<SimpleRoomInfo>, View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Id of the user's own room, or null when there is none; set by ScreenDataObserver and
     * MyRoomUpdateObserver, and onClick uses it to choose between entering the room and opening
     * room setup.
     */
    public Integer roomId;
    /**
     * Built on the first getValue; needs a non-null context and the my_room_rv1 view, so
     * requireNonNull throws if it is first touched before the view exists. Item clicks come back
     * to this fragment, and orientation 0 makes the list horizontal.
     */
    public final Lazy group2Adapter = LazyKt.lazy(() -> {
        Context context = getContext();
        Objects.requireNonNull(context);
        BaseRecyclerAdapter adapter = new RoomListAdapter(context);
        adapter.listener = this;
        View view = viewDelegate.findViewById(R.id.my_room_rv1);
        Objects.requireNonNull(view);
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        return adapter;
    });
    /**
     * Same setup as group2Adapter but bound to my_room_rv2; ScreenDataObserver fills it with the
     * managed and invited rooms.
     */
    public final Lazy group3Adapter = LazyKt.lazy(() -> {
        Context context = getContext();
        Objects.requireNonNull(context);
        BaseRecyclerAdapter adapter = new RoomListAdapter(context);
        adapter.listener = this;
        View view = viewDelegate.findViewById(R.id.my_room_rv2);
        Objects.requireNonNull(view);
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        return adapter;
    });

    @Override
    public void showToast(String str) {
        this.viewDelegate.showToast(str);
        // A toast from the presenter also replaces every group with the no-data empty state.
        showEmptyState(R.string.no_data);
    }

    @Override
    public void onItemClick(View view, SimpleRoomInfo simpleRoomInfo, int position) {
        Integer roomId = simpleRoomInfo.getRoomId();
        // Items without a room id do nothing.
        if (roomId != null) {
            RoomActivity.Companion.start(this, roomId.intValue(), 0);
        }
    }

    /**
     * Shows textRes in my_room_tv6 and hides all three groups; ScreenDataObserver undoes this when
     * data arrives by hiding tv6 and showing group1.
     */
    public final void showEmptyState(int textRes) {
        this.viewDelegate.setTextResource(R.id.my_room_tv6, textRes);
        setViewVisible(R.id.my_room_group1, false);
        setViewVisible(R.id.my_room_group2, false);
        setViewVisible(R.id.my_room_group3, false);
        setViewVisible(R.id.my_room_tv6, true);
    }

    @Override
    public void scrollToTop() {
        NestedScrollView nestedScrollView;
        View rootView = this.viewDelegate.getItemView();
        if (rootView instanceof NestedScrollView) {
            nestedScrollView = (NestedScrollView) rootView;
        } else {
            nestedScrollView = null;
        }
        if (nestedScrollView != null) {
            // A zero-velocity fling halts any fling in progress, then a 250 ms smooth scroll by
            // the negative of the current offsets lands at the top-left.
            nestedScrollView.fling(0);
            nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY(), 250);
        }
    }

    @Override
    public void onContentViewCreated() {
        if (AccountBindingManager.getInstance().isLoggedIn()) {
            MvpInterface.MvpAttacher presenter2 = getPresenter2();
            // Logged in: rooms are requested at once and the logged-out setup below is skipped.
            MyRoomInterface.MyRoomPresenter.DefaultImpls.refreshRoom$default((MyRoomInterface.MyRoomPresenter) presenter2, false, false, 2, null);
            return;
        }
        // Logged out: look up the my_room_vs1 prompt, make its login button clickable, and wait
        // for featureLiveData to report a change.
        findRootViewById(R.id.my_room_vs1);
        this.viewDelegate.setOnClickListeners(this, R.id.login_prompts_tv2);
        LoginUtil.featureLiveData.observe(this, new ActivityUpdateObserver(this, 0));
    }

    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        int firstTab = 0;
        // Both recent entries open RecentActivity; the type extra is 0 for my_room_tv5 and 1 for
        // my_room_tv8.
        if ((viewId != null && viewId.intValue() == R.id.my_room_tv5)
                || (viewId != null && viewId.intValue() == R.id.my_room_tv8)) {
            Intent intent = new Intent(getContext(), RecentActivity.class);
            intent.putExtra("type", R.id.my_room_tv5 != view.getId() ? 1 : firstTab);
            startActivity(intent);
        } else if (viewId == null || viewId.intValue() != R.id.my_room_iv1) {
            if (viewId != null && viewId.intValue() == R.id.login_prompts_tv2) {
                LoginUtil.invokeAfterLogin(null, this, null, null, 0);
            }
        } else {
            // A true result from the account limit check stops entry to the room.
            if (HeroCommonManager.checkAccountLimit(HeroCommonManager.INSTANCE, getContext(), ActionType.KG_ROOM_ENTER, null, 4)) {
                return;
            }
            Integer num = this.roomId;
            // With a known own-room id the room opens with -1 as its second argument; without one
            // SetupRoomActivity opens instead.
            if (num != null) {
                RoomActivity.Companion.start(this, num.intValue(), -1);
            } else {
                startActivity(new Intent(getContext(), SetupRoomActivity.class));
            }
        }
    }

    @Override
    public void onDestroyView() {
        NotifyMediator notifyMediator = HeroCommonManager.accountCache;
        boolean z = false;
        // The static mediator is cleared only when release() returns true; otherwise the reference
        // stays set.
        if (notifyMediator != null && true == notifyMediator.release()) {
            z = true;
        }
        if (z) {
            HeroCommonManager.accountCache = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher mvpAttacher) {
        MyRoomInterface.MyRoomPresenter myRoomPresenter = (MyRoomInterface.MyRoomPresenter) mvpAttacher;
        // Room data from the presenter fills the screen through ScreenDataObserver type 0.
        myRoomPresenter.getRoomLiveData().observe(this, new ScreenDataObserver(this, 0));
        NotifyMediator notifyMediator = new NotifyMediator(0, false, 3);
        // The mediator is stored in a static field so other screens can post setup results, and
        // onDestroyView releases it.
        HeroCommonManager.accountCache = notifyMediator;
        // Each SetupRoomResult posted to the mediator updates roomId and triggers a refresh
        // through MyRoomUpdateObserver.
        notifyMediator.observe(this, new MyRoomUpdateObserver(this, myRoomPresenter));
    }

    @Override
    public void showLoading(String str) {
        // Loading uses the empty state with the prompts_04 text, so every group is hidden until
        // data arrives.
        showEmptyState(R.string.prompts_04);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kr_fragment_my_room;
    }
}
