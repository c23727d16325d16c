/*
 * Shows system rooms as a paged list, either as the standalone room page or, through the
 * RoomRecyclerFragment subclass, embedded as a pager tab. The instanceof checks choose the title,
 * wrap flag, discover flag and banner padding. ListPager calls onLoadPage, which asks the
 * presenter for ads and the page, and the presenter's main data comes back through a
 * LiveDataObserver. Tapping a row opens RoomActivity directly. onRoomClick first shows a
 * RoomDetailFragment, whose selection comes back through onRoomSelected.
 */
package app.roomlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;

import com.daldatia.base.MvpInterface;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.live.main.MainInterface;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import app.dialog2.LiveDataObserver;
import app.roomdetail.RoomDetailFragment;

import java.util.ArrayList;

public class RoomListFragment extends MainInterface.MainView
        implements ListPager.PagerCallback, RoomDetailFragment.OnRoomSelectedListener,
        RoomListAdapter.ClickListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Passed unchanged to the presenter's loadData on each page load.
     */
    public boolean forceReload;

    /** The system rooms last shown. */
    public SystemRoomList systemRoomList;

    @Override
    public int getLayoutId() {
        return R.layout.kr_fragment_room_main;
    }

    @IdRes
    @Override
    public int getRecyclerViewId() {
        return R.id.room_main_rv1;
    }

    @Override
    public int getPageType() {
        return 2;
    }

    // Wrap flags: 1 (wrapped under the top bar) for the standalone room page, 0 when embedded as a
    // tab
    @Override
    public int getLayoutResId() {
        return !(this instanceof RoomRecyclerFragment) ? 1 : 0;
    }

    @Override
    public boolean isDiscoverPage() {
        return !(this instanceof RoomRecyclerFragment);
    }

    @Override
    public RoomListAdapter createAdapter() {
        RoomListAdapter adapter = new RoomListAdapter(getContext());
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        // Only the standalone page gets the live title and the banner padding change.
        boolean embedded = this instanceof RoomRecyclerFragment;
        if (!embedded) getTopBar().setCenterTitle(R.string.live_title);
        ListPager<SystemRoom, RoomListAdapter> pager = this.listController;
        // Installs RoomDiffCallback on the pager and makes sure oldItems is a list, creating an
        // empty one only when none is set yet.
        pager.diffCallback = new RoomDiffCallback();
        if (pager.oldItems == null) pager.oldItems = new ArrayList<>();
        this.listController.scrollOnReplace = false;
        if (!embedded) {
            View bannerContainer = requireView(R.id.banner_x);
            if (bannerContainer != null) {
                // Clears only the bottom padding and keeps the other three sides as they were.
                bannerContainer.setPadding(bannerContainer.getPaddingLeft(), bannerContainer.getPaddingTop(),
                        bannerContainer.getPaddingRight(), 0);
            }
        }
    }

    @Override
    public View createEmptyView(PromptsView promptsView) {
        View emptyView;
        // A null promptsView gives a null empty view. Otherwise the builder shows the sub text and
        // uses a vertical bias of 0.1.
        if (promptsView != null) {
            PromptsView.Builder builder = promptsView.newBuilder();
            builder.showSubText = true;
            builder.verticalBias = .1f;
            emptyView = builder.apply();
        } else {
            emptyView = null;
        }
        return emptyView;
    }

    @Override
    public void onRoomSelected(Integer id) {
        // Called back by the RoomDetailFragment shown in onRoomClick. As in onItemClick, -1 is
        // passed as the third argument to RoomActivity.start.
        RoomActivity.Companion.start(this, id, -1);
    }

    @Override
    public void onItemClick(View itemView, SystemRoom item, int position) {
        SystemRoom room = (SystemRoom) item;
        RoomActivity.Companion.start(RoomListFragment.this, room.getId(), -1);
    }

    @Override
    public void onRoomClick(Integer id) {
        // A null id shows nothing. Otherwise the id travels in the "roomId" argument, and this
        // fragment becomes the detail's selection listener.
        if (id == null) return;
        RoomDetailFragment fragment = new RoomDetailFragment();
        fragment.roomSelectedListener = this;
        Bundle args = new Bundle();
        args.putInt("roomId", id);
        fragment.setArguments(args);
        fragment.showInManager(getChildFragmentManager());
    }

    @Override
    public void onLoadPage(int page) {
        // Every page load, later pages included, requests advertising with true before it requests
        // the page itself.
        getPresenter2().loadAdvertising(true);
        getPresenter2().loadData(page, forceReload);
    }

    @Override
    public void onPresenterReady(MainInterface.ViewModel model) {
        super.onPresenterReady(model);
        // The observer is tied to this fragment's lifecycle, so it stops receiving main data once
        // the fragment is destroyed.
        model.getMainData().observe(this, new LiveDataObserver(this, 2));
    }
}
