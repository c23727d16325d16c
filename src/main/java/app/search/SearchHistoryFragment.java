/*
 * Search history screen showing recent rooms in a horizontal list and past keywords in a vertical
 * list with an empty placeholder. Its three adapters and the placeholder are Kotlin lazies; the
 * adapters look up their RecyclerViews through viewDelegate, so they may be read only once the
 * layout exists. The two observers registered in onPresenterReady are what first read them. On
 * content creation the fragment asks the presenter for room info and the keyword list, and the
 * results arrive through SearchResultObserver and SearchDataObserver.
 */
package app.search;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.live.main.search.SearchInterface;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.selrovex.search.SearchHistoryAdapter;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import app.chorus.SearchKeyword;

import adapter.BaseRecyclerAdapter;
import adapter.HeaderFooterAdapter;

import app.roomlist.SimpleRoomInfo;

public final class SearchHistoryFragment
        extends BaseMvpFragment
        implements
        SearchInterface.SearchView,
        BaseAdapter2.ItemHolder<SimpleRoomInfo>,
        View.OnClickListener {
    /**
     * Start flag passed to RoomActivity.start when a recent room is tapped.
     */
    public static final int DEFAULT_FLAGS2 = 0;
    /**
     * Set by SearchResultObserver on its first result, so the cache refresh is requested at most
     * once per fragment instance.
     */
    public boolean initialized;
    /**
     * Keyword tap handler; while it is null, SearchItemListener drops taps.
     */
    public BaseAdapter2.ItemHolder<SearchKeyword> itemListener;
    public final Lazy roomHistoryAdapter;
    public final Lazy promptsView;
    public final Lazy selrovexSearchAdapter;
    public final Lazy songHistoryAdapter;

    public SearchHistoryFragment() {
        super();

        Lazy roomHistoryAdapter = LazyKt.lazy(() -> {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            BaseRecyclerAdapter adapter = new SimpleRoomAdapter(context);

            // The fragment itself receives room taps through onItemClick.
            adapter.listener = this;

            // Reading this lazy before the layout is inflated fails the null check and throws.
            View rv = viewDelegate.findViewById(R.id.kr_search_history_rv1);
            Intrinsics.checkNotNull(rv);

            RecyclerView recyclerView = (RecyclerView) rv;
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            return adapter;
        });

        this.roomHistoryAdapter = roomHistoryAdapter;
        Lazy promptsView = LazyKt.lazy(() -> {
                    Context context = getContext();
                    PromptsView view = new PromptsView(context, null);
                    // Empty-history message shown by the placeholder.
                    int emptyTextRes = R.string.warning_message_10;
                    view.showTextRes(emptyTextRes);
                    return view;
                }
        );
        this.promptsView = promptsView;

        Lazy selrovexSearchAdapter = LazyKt.lazy(() -> {
            Context context = getContext();
            Intrinsics.checkNotNull(context);

            BaseRecyclerAdapter adapter = new SearchHistoryAdapter(context);
            // Keyword delete and click events come back to this fragment through
            // SearchItemListener.
            SearchItemListener listener = new SearchItemListener(this);
            adapter.listener = listener;
            return adapter;

        });
        this.selrovexSearchAdapter = selrovexSearchAdapter;

        // Wraps the selrovex adapter to allow an empty placeholder; building it forces the
        // selrovex adapter first.
        Lazy songHistoryAdapter = LazyKt.lazy(() -> {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            // Forces the keyword adapter to be built before it is wrapped.
            SearchHistoryAdapter historyAdapter = this.getSelrovexSearchAdapter();

            HeaderFooterAdapter adapter = new HeaderFooterAdapter(context, historyAdapter);
            View rv = viewDelegate.findViewById(R.id.kr_search_history_rv2);
            Intrinsics.checkNotNull(rv);

            RecyclerView recyclerView = (RecyclerView) rv;
            recyclerView.setAdapter(adapter);
            Context context2 = adapter.context;
            // Default orientation, so the keyword list scrolls vertically.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
            recyclerView.setLayoutManager(layoutManager);
            return adapter;
        });

        this.songHistoryAdapter = songHistoryAdapter;
    }

    @Override
    public void onItemClick(
            View view,
            SimpleRoomInfo thisRef,
            int position) {

        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(thisRef, "t");
        Number roomId = thisRef.getRoomId();
        // Rooms without an id are ignored.
        if (roomId != null) {
            int room = roomId.intValue();
            RoomActivity.Companion.start(this, room, DEFAULT_FLAGS2);
        }
    }

    /**
     * The first call builds the keyword adapter.
     */
    public final SearchHistoryAdapter getSelrovexSearchAdapter() {
        return (SearchHistoryAdapter) this.selrovexSearchAdapter.getValue();
    }

    @Override
    public void onContentViewCreated() {
        // Only tv3 gets this click listener, which matches the single id checked in onClick.
        viewDelegate.setOnClickListeners(this, new int[]{R.id.kr_search_history_tv3});
        SearchInterface.SearchPresenter viewModel = (SearchInterface.SearchPresenter) getPresenter();
        boolean defaultRefresh = false;
        // The first fetch passes false; SearchResultObserver asks again with true if this result
        // came from cache.
        viewModel.fetchInfo(defaultRefresh);

        ((SearchInterface.SearchPresenter) getPresenter()).loadList();
    }

    @Override
    public void onClick(View v) {
        Integer id;

        if (v != null) {
            id = v.getId();
        } else {
            id = null;
        }

        // Null views and any other id are ignored.
        if (id == null || id != R.id.kr_search_history_tv3) {
            return;
        }

        ((SearchInterface.SearchPresenter) getPresenter()).checkStatus();
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModelAttacher) {
        SearchInterface.SearchPresenter viewModel = (SearchInterface.SearchPresenter) viewModelAttacher;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Both observers follow this fragment's lifecycle. Kind 0 picks the history-list branch of
        // SearchDataObserver.
        viewModel.getInfoLiveData().observe(this, new SearchResultObserver(this, viewModel));
        viewModel.getListLiveData().observe(this, new SearchDataObserver(this, 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.kr_fragment_search_history;
    }
}
