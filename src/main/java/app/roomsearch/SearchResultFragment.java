/*
 * List screen for live-room search results. It reads the search word from its arguments once,
 * loads result pages for that word through the presenter, and fills the list through
 * ResultObserver kind 0 whenever the presenter's results LiveData changes. Tapping a room that has
 * an id opens it in RoomActivity. The list uses RoomItemAdapter with this fragment as listener,
 * separated by a divider built from a drawable resource, and its empty view shows a progress
 * indicator.
 */
package app.roomsearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.live.main.result.ResultInterface;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import app.roomlist.SimpleRoomInfo;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.decoration.DividerDecoration;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SearchResultFragment extends com.daldatia.page.live.main.result.ResultInterface.ResultComponent {
    /**
     * Lazy: the arguments are read on first use, and that value is kept for every later page load.
     */
    public final Lazy searchWord = LazyKt.lazy(new WordLoader());

    // Reads the search word from the fragment arguments
    private final class WordLoader extends Lambda implements Function0 {
        WordLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            Bundle bundle = SearchResultFragment.this.getArguments();
            if (bundle != null) {
                // A missing word key gives an empty string; with no arguments at all the value is
                // null.
                return bundle.getString("word", "");
            }
            return null;
        }
    }

    public static final int DEFAULT_PAGE = 0;

    @Override
    public View createEmptyView(PromptsView promptsView) {
        if (promptsView == null) {
            return null;
        }
        PromptsView.Builder newBuilder = promptsView.newBuilder();
        // The placeholder is built with its progress indicator turned on.
        newBuilder.showProgress = true;
        return newBuilder.apply();
    }

    @Override
    public void onBindItemView(View view, SimpleRoomInfo obj, int position) {
        SimpleRoomInfo simpleRoomInfo = (SimpleRoomInfo) obj;
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(simpleRoomInfo, "t");
        Number roomId = simpleRoomInfo.getRoomId();
        // Rooms without an id ignore the tap.
        if (roomId != null) {
            RoomActivity.Companion.start(this, roomId.intValue(), 0);
        }
    }

    @Override
    public void onPresenterReady(ResultInterface.ViewModel presenter) {
        ResultInterface.ViewModel viewModel = presenter;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        super.onPresenterReady(viewModel);
        // With this fragment as the lifecycle owner, updates stop reaching it once it is
        // destroyed.
        viewModel.getResults().observe(this, new ResultObserver(this, 0));
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        Context context = getContext();
        if (context != null) {
            Drawable drawable = context.getDrawable(R.drawable.recyclerview_item_decoration);
            // If the drawable is missing, no divider is used at all.
            if (drawable == null) {
                return null;
            }
            DividerDecoration dividerItemDecoration = new DividerDecoration(getContext(), 1);
            dividerItemDecoration.setDrawable(drawable);
            return dividerItemDecoration;
        }
        return null;
    }

    @Override
    public RoomItemAdapter createAdapter() {
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        RoomItemAdapter roomItemAdapter = new RoomItemAdapter(context);
        // The fragment is set as the adapter's listener.
        roomItemAdapter.listener = this;
        return roomItemAdapter;
    }

    @Override
    public void onLoadPage(int i) {
        // The page number is passed through with the same word on every call, and the last
        // argument is always 0.
        getPresenter2().loadData((String) this.searchWord.getValue(), i, 0);
    }
}
