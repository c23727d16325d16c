/*
 * Screen listing recently browsed rooms, where the Intent's type extra picks both the title and
 * the query sent to the view model. onCreate sets up the top bar and starts the first load. The
 * list base then calls onLoadPage, which asks the view model to load, and results return through
 * getRecentList to a ResultDispatcher. Tapping a row that has a room id opens RoomActivity for
 * that room.
 */
package com.daldatia.page.live.main.recent;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.liveroom.RecentBrowseRoom;
import app.page.ContextPagerAdapter;
import app.page.ResultDispatcher;
import app.roomlist.SimpleRoomInfo;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RecentActivity extends RecentInterface.RecentView {
    public final Lazy intentType$delegate;
    public static final int DEFAULT_TYPE = 0;

    public RecentActivity() {
        // The extra is read lazily because getIntent() is not usable until the activity is
        // attached; if the extra is missing, the value falls back to 0.
        intentType$delegate = LazyKt.lazy(() -> intentType_delegate$lambda(this));
    }

    private static final int intentType_delegate$lambda(RecentActivity thiz) {
        return thiz.getIntent().getIntExtra("type", DEFAULT_TYPE);
    }

    @Override
    public View createEmptyView(PromptsView parent) {
        PromptsView it = parent;
        // A null parent gives no empty view; otherwise the placeholder shows a progress indicator.
        if (it != null) {
            PromptsView.Builder builder = it.newBuilder();
            builder.showProgress = true;
            return builder.apply();
        } else {
            return null;
        }
    }

    @Override
    public void onBindItemView(View itemView, SimpleRoomInfo item, int position) {
        SimpleRoomInfo t = (SimpleRoomInfo) item;
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(t, "t");
        Number roomId = t.getRoomId();
        // A tap on a row without a room id does nothing.
        if (roomId != null) {
            int id = roomId.intValue();
            RoomActivity.Companion.start(this, id, 0);
        }

    }

    @Override
    public void onPresenterReady(RecentInterface.ViewModel attacher) {
        RecentInterface.ViewModel viewModel = (RecentInterface.ViewModel) attacher;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        LiveData<RecentBrowseRoom> recentData = viewModel.getRecentList();
        // Because this activity is the owner, delivery stops once it is destroyed.
        recentData.observe(this, new ResultDispatcher(this, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MTopBar topBar = getTopBar();
        // Type 1 selects one title string, and any other value, including the default 0, selects
        // the other.
        int res = 1 == ((Number) intentType$delegate.getValue()).intValue() ? R.string.app_k_room_77 : R.string.app_k_room_76;
        topBar.setCenterTitle(res);
        topBar.setLeftIconVisible(true);
        topBar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View left) {
                Intrinsics.checkNotNullParameter(left, "left");
                RecentActivity.this.finish();
            }
        });
        listController.refresh();
    }

    @Override
    public void onLoadPage(int page) {
        // The page number is ignored and each load sends only the type, which matches load-more
        // being disabled below.
        getPresenter4().loadData(((Number) intentType$delegate.getValue()).intValue());
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        Drawable divider = getDrawable(R.drawable.recyclerview_item_decoration);
        if (divider != null) {
            // Orientation 1 is vertical in DividerItemDecoration; if the drawable is missing, no
            // divider is added.
            DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
            decoration.setDrawable(divider);
            return decoration;
        }
        return null;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }


    @Override
    public ContextPagerAdapter createAdapter()  {
        ContextPagerAdapter adapter = new ContextPagerAdapter(this);
        adapter.listener = this;
        return adapter;
    }
}
