/*
 * Base adapter whose items come from a paging differ rather than a list; item reads and the item
 * count go to the differ's presenter. State restoration is blocked until the first insert, or the
 * first later load state whose source refresh is NotLoading. At that point allowStateRestoration
 * switches the policy to ALLOW, and each trigger removes itself. Reading an item also records its
 * index and sends an access hint to the differ's receiver. Stable ids are not supported.
 */
package adapter;

import android.content.Context;

import androidx.paging.AsyncPagingDataDiffer;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.MutableCombinedLoadStateCollection;
import androidx.paging.PagingDataDiffer;
import androidx.paging.UiReceiver;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.Flow;

public abstract class PagingAdapter<T, L extends BaseRecyclerAdapter.OnItemClickListener<T>> extends BaseRecyclerAdapter<T, L> {

    public final AsyncPagingDataDiffer<T> differ;
    public boolean initialized = false;

    public PagingAdapter(Context context, DiffUtil.ItemCallback<T> diffCallback, CoroutineDispatcher uiThread, CoroutineDispatcher backgroundThread) {
        super(context);
        // List update notices from the differ go straight to this adapter.
        differ = new AsyncPagingDataDiffer<>(diffCallback, new AdapterListUpdateCallback(this), uiThread, backgroundThread);
        // Restoration waits for data so a saved scroll position is not applied to an empty list.
        super.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                PagingAdapter.allowStateRestoration(PagingAdapter.this);
                // Removes itself, so only the first insert triggers restoration.
                PagingAdapter.this.unregisterAdapterDataObserver(this);
            }
        };
        registerAdapterDataObserver(observer);
        addLoadStateListener(new Function1<CombinedLoadStates, Unit>() {
            public boolean first = true;

            @Override
            public Unit invoke(CombinedLoadStates loadStates) {
                Intrinsics.checkNotNullParameter(loadStates, "loadStates");
                // the first state is delivered immediately on registration and is skipped
                if (this.first) {
                    this.first = false;
                } else if (loadStates.source.refresh instanceof LoadState.NotLoading) {
                    PagingAdapter.allowStateRestoration(PagingAdapter.this);
                    // Removes itself from the differ's listeners once the refresh has settled.
                    PagingAdapter.this.differ.differBase.combinedLoadStatesCollection.listeners.remove(this);
                }
                return Unit.INSTANCE;
            }
        });
        // Assigned here from the differ; declared below.
        loadStates = differ.loadStateFlow;
        refreshFlow = differ.onPagesUpdatedFlow;
    }

    public static final void allowStateRestoration(PagingAdapter adapter) {
        // initialized makes this a one-time switch even if both triggers fire.
        if (adapter.getStateRestorationPolicy() == RecyclerView.Adapter.StateRestorationPolicy.PREVENT && !adapter.initialized) {
            RecyclerView.Adapter.StateRestorationPolicy strategy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW;
            Intrinsics.checkNotNullParameter(strategy, "strategy");
            adapter.initialized = true;
            adapter.setStateRestorationPolicy(strategy);
        }
    }

    public final Flow<CombinedLoadStates> loadStates;
    public final Flow<Unit> refreshFlow;
    @Override
    public T getItem(int position) {
        AsyncPagingDataDiffer<T> differ = this.differ;
        try {
            differ.inGetItem = true;
            PagingDataDiffer differBase = differ.differBase;
            // Records the access. For example, reading position 40 stores 40 and hints the
            // presenter's mapping of index 40.
            differBase.lastAccessedIndexUnfulfilled = true;
            differBase.lastAccessedIndex = position;
            UiReceiver receiver = differBase.receiver;
            if (receiver != null) {
                receiver.accessHint(differBase.presenter.accessHintForPresenterIndex(position));
            }
            return (T) differBase.presenter.get(position);
        } finally {
            // Reset in finally, so it is cleared even if presenter.get throws.
            differ.inGetItem = false;
        }
    }

    public final void addLoadStateListener(Function1<? super CombinedLoadStates, Unit> listener) {
        MutableCombinedLoadStateCollection loadStateCollection = differ.differBase.combinedLoadStatesCollection;
        // The listener is added before the snapshot is taken, so it gets the current state at once
        // and every later one; the constructor's first-skip depends on this.
        loadStateCollection.listeners.add((Function1) listener);
        CombinedLoadStates snapshot = loadStateCollection.snapshot();
        if (snapshot != null) {
            listener.invoke(snapshot);
        }
    }

    @Override
    public boolean allowsNullItem() {
        // Placeholder items come back null and are neither bound nor clicked.
        return false;
    }

    @Override
    public int getItemCount() {
        return differ.differBase.presenter.getSize();
    }

    @Override
    public final long getItemId(int position) {
        // Every position reports the same id.
        return -1L;
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        // The base constructor must never call this, so getStableIdsFlag has to stay null here.
        throw new UnsupportedOperationException("Stable ids are unsupported on PagingDataAdapter.");
    }
}
