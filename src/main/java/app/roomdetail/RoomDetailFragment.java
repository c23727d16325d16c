/*
 * Shows one room's details and member list, lets the user enter the room or cancel, and reports an
 * entered room to a listener. The room id comes from the arguments in onPreInit, and onLoadPage
 * asks the view model for a page. The view model's rooms LiveData, observed through
 * ObserverDispatcher type 0, writes back the model, the member count text and the rows. loadState
 * switches the header between a loading text and an error layout, and memberCountText becomes the
 * section title that GradientDecoration draws. Managers loaded in onInitViews are released in
 * onDestroyView.
 */
package app.roomdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.audio3.AppConfig;
import app.audio3.CharmLevelManager;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.Utils;

import app.findfriends.StringFormatter;

import app.live.waiting.WaitingListAdapter;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.live.main.roomDetail.RoomDetailInterface;

import com.lorvevo.app.kge.R;

import decoration.GradientDecoration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.audio3.Toaster;

import java.util.Locale;

public final class RoomDetailFragment extends RoomDetailInterface.RoomDetailComponent
        implements GradientDecoration.DecorationListener, View.OnClickListener,
        WaitingListAdapter.Listener {

    /**
     * Serves both as the count shown before data arrives and as the branch number for
     * ObserverDispatcher.
     */
    public static final int ZERO_INDEX = 0;

    /**
     * Formatted member count, set first with 0 in onInitViews and then with the loaded count; read
     * as the section title.
     */
    public String memberCountText;
    /**
     * Null when no arguments were given, which makes onLoadPage skip loading.
     */
    public Integer roomId;
    /**
     * Built on the first getListAdapter call; getContext must be non-null then, so that first
     * access has to happen while the fragment is attached, or checkNotNull throws.
     */
    public final Lazy adapter = LazyKt.lazy(new Function0<WaitingListAdapter>(){
        @Override
        public WaitingListAdapter invoke() {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            WaitingListAdapter waitingListAdapter =
                    new WaitingListAdapter(context);
            waitingListAdapter.setVehicleEnable(
                    AppConfig.isEnabled(1));
            // Routes row callbacks such as onUserClick back to this fragment.
            waitingListAdapter.listener = RoomDetailFragment.this;
            return waitingListAdapter;
        }
    });
    /**
     * Set by the caller; when it is null, entering the room only dismisses.
     */
    public RoomDetailFragment.OnRoomSelectedListener roomSelectedListener;
    /**
     * 1 while a page is loading and 2 after showError; createHeaderView reads it to pick the
     * header.
     */
    public int loadState = 1;

    @Override
    public View createEmptyView(final PromptsView promptsView) {
        Intrinsics.checkNotNullParameter(promptsView, "promptsView");
        return promptsView.showTextRes(R.string.app_k_room_106);
    }

    @Override
    public View createHeaderView(final PromptsView promptsView) {
        Intrinsics.checkNotNullParameter(promptsView, "promptsView");
        // Any value other than 1 shows the error layout.
        if (loadState == 1) {
            return promptsView.showTextRes(R.string.app_k_room_108);
        } else {
            // With attachToRoot false, inflate does not add the view; it is returned for
            // promptsView.showView to place.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_detail_error,
                    promptsView, false);
            return promptsView.showView(view);
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        Locale locale = Locale.getDefault();
        String string = getString(R.string.app_k_room_105);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_k_room_105)");
        // Zero fills the template so that a count text exists before the first result arrives.
        memberCountText = StringFormatter.formatWithLocale(new Object[]{ZERO_INDEX}, 1,
                locale,
                string, "format(locale, format, *args)");
        // These loads are undone in onDestroyView.
        CharmLevelManager.INSTANCE.refresh(false);

        HeroCommonManager.INSTANCE.loadVehicleCache();

        viewHelper.setOnClickListeners(this, R.id.enterRoom,
                R.id.cancel);
    }

    @Override
    public void onPreInit(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key, so a bundle without roomId still loads room
            // 0.
            roomId = bundle.getInt("roomId");
        } else {
            roomId = null;
        }
    }

    @Override
    public void onPresenterAttached(RoomDetailInterface.ViewModel viewModel) {
        // The observer is bound to this fragment's lifecycle, so updates stop once the fragment is
        // destroyed.
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");

        ((RoomDetailInterface.ViewModel)viewModel).getRooms().observe(this,
                new ObserverDispatcher(this, ZERO_INDEX));
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // The fragment is the decoration's listener and supplies getSectionTitle and getCount.
        GradientDecoration decoration = new GradientDecoration(this,
                new int[]{-1, -16777216});
        // Sizes are given in dp and converted for the current screen.
        decoration.headerHeight = Utils.dpToPx(getContext(), 30.0F);
        decoration.setTextSize(Utils.dpToSp(getContext(), 15.0F));
        decoration.drawEdges = true;
        return decoration;
    }

    @Override
    public void onSongClick(Long id) {
    }

    @Override
    public void onNameClick() {
    }

    @Override
    public void onUserClick(String userId, Object user) {
        // Shows the tapped user's id as a toast.
        Toaster.showToast(getContext(), userId);
    }

    @Override
    public String getSectionTitle(final int position) {
        // Returns memberCountText for a RoomUserMember whose isOnline is false, and null for
        // members with isOnline true and for any other item.
        String title = null;
        Object item = getListAdapter().getItem(position);
        boolean isFollowing = false;
        if (item instanceof RoomUserMember) {
            isFollowing = ((RoomUserMember)item).isOnline();
            if (!isFollowing) {
                if (isFollowing) {
                    throw new NoWhenBranchMatchedException();
                }
                title = memberCountText;
            }
        }
        return title;
    }

    @Override
    public WaitingListAdapter createAdapter() {
        // Returns the same lazy instance, so the list and getListAdapter share one adapter.
        WaitingListAdapter waitingListAdapter = getListAdapter();
        return waitingListAdapter;
    }

    public final WaitingListAdapter getListAdapter() {
        return (WaitingListAdapter) adapter.getValue();
    }

    @Override
    public void showError(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Set before the list is cleared, so a header created from now on shows the error layout.
        loadState = 2;
        EmptyList emptyList = EmptyList.INSTANCE;
        ListPager<Object, WaitingListAdapter> listPager = this.listController;
        // listController may still be null before the list is set up; then only the state changes.
        if (listPager != null) {
            listPager.setData(emptyList);
        }
    }

    @Override
    public void onItemMore(Object userData) {
    }

    @Override
    public int getCount() {
        // The item count given to the decoration.
        return getListAdapter().getItemCount();
    }

    @Override
    public float getWidthFraction() {
        return 0.92F;
    }

    @Override
    public float getHeightFraction() {
        return 0.78F;
    }

    @Override
    public int getGravity() {
        return 17;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_room_detail;
    }

    @Override
    public void onTopClick() {
    }

    @Override
    public void onAddClick() {
    }

    @Override
    public void onClick(View v) {
        // A null view matches neither button and does nothing.
        final Integer viewId = v != null ? v.getId() : null;
        if (viewId != null && viewId == R.id.enterRoom) {
            if (roomSelectedListener != null) {
                // roomId may be null here when no arguments were given.
                roomSelectedListener.onRoomSelected(roomId);
            }
            dismissSafely();
        } else if (viewId != null && viewId == R.id.cancel) {
            dismissSafely();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases before super, pairing with the loads in onInitViews.
        HeroCommonManager.INSTANCE.releaseVehicles();
        CharmLevelManager.INSTANCE.release();
        super.onDestroyView();
    }


    @Override
    public void onLoadPage(int i) {
        Logger2.logDebug(this.className, "roomId" + roomId);
        Number num = roomId;
        if (num != null) {
            int intValue = num.intValue();
            // Returns to the loading state before each request, so a retry after an error shows
            // the loading header again.
            loadState = 1;
            ((RoomDetailInterface.ViewModel)getPresenter3()).loadData(intValue, i);
        }
    }


    /**
     * Receives the room id when the user taps enterRoom.
     */
    public interface OnRoomSelectedListener {
        void onRoomSelected(Integer roomId);
    }
}
