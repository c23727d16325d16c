/*
 * Hosts the parking list. It creates its adapter and RecyclerView lazily and sets itself as the
 * adapter's listener once the content view exists. It registers observers when the presenter is
 * ready. A vehicle click opens a VehiclePlayDialog. An avatar click is passed on to the external
 * listener, if one is set. UpdateListCoroutine refreshes the list by going through getAdapter.
 */
package app.room.parking;

import app.audio3.LazyLiveData;
import app.live.room.RoomUser2;
import app.live.room.StringIntCallback;
import app.live.room3.IntCallback;
import app.live.room3.LiveRoomFacade;
import app.live.room3.RoomEventType;
import app.liveroom.ActivityUpdateObserver;
import app.liveroom.ScreenDataObserver;
import app.vehicle.VehiclePlayDialog;

import adapter.BaseRecyclerAdapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import com.daldatia.base.BaseViewPresenter;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomViewModel;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ParkingFragment extends BaseViewPresenter implements
        ParkingAdapter.ItemListener<RoomUser2>,
        IntCallback {

    /**
     * Created lazily because getContext() must already return a context on first use, and checkNotNull
     * throws if it does not.
     */
    public final Lazy adapterLazy = LazyKt.lazy(new Function0() {
        @Override
        public ParkingAdapter invoke() {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            return new ParkingAdapter(context);
        }
    });

    /**
     * Returns the same adapter on every call; the first call needs an attached context.
     */
    public final ParkingAdapter getAdapter() {
        return (ParkingAdapter) adapterLazy.getValue();
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Receives avatar clicks passed on from the adapter; while null those clicks are dropped.
     */
    public StringIntCallback listener;

    /**
     * Looks up room_rv1 through the view delegate on first use. It must first run after the view
     * exists, or checkNotNull throws.
     */
    public final Lazy recyclerLazy = LazyKt.lazy(new Function0() {
        @Override
        public RecyclerView invoke() {
            View recycler = ParkingFragment.this.viewDelegate.findViewById(R.id.room_rv1);
            Intrinsics.checkNotNull(recycler);
            return (RecyclerView) recycler;
        }
    });

    public ParkingFragment() {
        super();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kr_fragment_room_parking;
    }

    /**
     * Holds the last int delivered through IntCallback.onValue.
     */
    public int position;

    @Override
    public void onValue(int position) {
        this.position = position;
    }

    @Override
    public void onContentViewCreated() {
        RecyclerView recyclerView = (RecyclerView) recyclerLazy.getValue();
        // The layout manager and the listener are set before setAdapter, so the first bound rows
        // already lay out and route clicks to this fragment.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        BaseRecyclerAdapter adapter = getAdapter();
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
    }

    /**
     * The vehicle id from the clicked row becomes the dialog's playVersion. The dialog goes into
     * the child fragment manager, so it belongs to this fragment.
     */
    @Override
    public void onParkingAction(Integer version) {
        VehiclePlayDialog dialog = new VehiclePlayDialog();
        dialog.playVersion = version;
        dialog.showInManager(getChildFragmentManager());
    }

    @Override
    public void onItemClick(@NonNull View itemView, RoomUser2 t, int position) {

    }

    @Override
    public void onValue(String keyword, Integer pos) {
        StringIntCallback listener = this.listener;
        if (null != listener) {
            listener.onValue(keyword, pos);
        }
    }

    @Override
    public void onPresenterReady(@NonNull MvpPresenterImpl<?, ?> p1) {
        // Ties the parking-list-change subscription to this fragment as owner.
        LiveRoomFacade.INSTANCE.observeLive(RoomEventType.ParkingListChange,
                this, new ActivityUpdateObserver(this, 2));
        {
            // changeSubject is observed only if a current RoomViewModel exists and holds a value;
            // otherwise nothing is registered.
            LazyLiveData data = null;
            RoomViewModel model = RoomViewModel.current;
            if (null != model) {
                data = (LazyLiveData) model.changeSubject.getValue();
            }
            if (null != data) {
                data.observe(this, new ScreenDataObserver(this, 2));
            }
        }
    }

}
