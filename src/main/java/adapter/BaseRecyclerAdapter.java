/*
 * Base RecyclerView adapter that inflates one layout per view type, binds items through subclass
 * hooks, and routes clicks to a listener or to selection. Every bind goes through bindViewHolder.
 * It skips position-only refreshes, lets selection and subclass payloads do partial binds, and
 * otherwise does a full bind and wires click listeners. The data observer registered in the
 * constructor turns inserts, moves and removals into position-only change notices for the shifted
 * rows. The shared payloads and ids lists are cleared and refilled on each bind, so they only hold
 * values for the bind in progress.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.audio3.Logger2;
import app.audio3.Utils;
import app.store.GrowthFundRewardAdapter;
import app.widget.LogHelper;

import com.lorvevo.app.kge.R;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, L extends BaseRecyclerAdapter.OnItemClickListener<T>> extends RecyclerView.Adapter implements BaseViewHolder.ChildClickListener {

    /**
     * Runtime class name, so each subclass logs under its own name.
     */
    public final String logTag = getClass().getName();

    /**
     * Held weakly so the adapter does not keep the context alive.
     */
    public final WeakReference<Context> contextRef;
    public final LayoutInflater inflater;

    /**
     * Refilled on every bind with the payloads that can trigger a partial bind.
     */
    public final List<Object> payloads;
    /**
     * Refilled after every full bind with the child view ids that get the holder as click
     * listener.
     */
    public final List<Integer> ids;

    /**
     * Receives item clicks from dispatchItemClick; while null, item clicks are dropped.
     */
    public L listener;

    /**
     * Set on attach and cleared on detach, always under this adapter's monitor.
     */
    public WeakReference<RecyclerView> recyclerView;

    public BaseRecyclerAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(context);
        payloads = new ArrayList<>();
        ids = new ArrayList<>();
        // Null leaves RecyclerView's default stable-id setting untouched.
        Boolean stableIds = getStableIdsFlag();
        if (stableIds != null) {
            setHasStableIds(stableIds);
        }
        // items whose position shifted get a position-only refresh
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(BaseRecyclerAdapter.this.logTag, "onChanged: ");
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(BaseRecyclerAdapter.this.logTag, "onItemRangeChanged: " + positionStart + "/" + itemCount + "/" + payload);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(BaseRecyclerAdapter.this.logTag, "onItemRangeInserted: " + positionStart + "/" + itemCount);
                }
                // Rows after the inserted block moved down. For example, inserting 2 items at 3 in
                // a list now holding 10 refreshes positions 5 to 9.
                int end = positionStart + itemCount;
                int remaining = BaseRecyclerAdapter.this.getItemCount() - end;
                if (remaining > 0) {
                    BaseRecyclerAdapter.this.notifyItemRangeChanged(end, remaining, "payload_update_position");
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(BaseRecyclerAdapter.this.logTag, "onItemRangeMoved: " + fromPosition + "/" + toPosition + "/" + itemCount);
                }
                // Every row between the two positions, inclusive, has shifted. For example, 2 to 6
                // gives min 2 and count 5.
                int min = fromPosition > toPosition ? toPosition : fromPosition;
                int count = Math.abs(fromPosition - toPosition) + 1;
                if (count > 0) {
                    BaseRecyclerAdapter.this.notifyItemRangeChanged(min, count, "payload_update_position");
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(BaseRecyclerAdapter.this.logTag, "onItemRangeRemoved: " + positionStart + "/" + itemCount);
                }
                // Every row from positionStart to the current end is refreshed. For example, with
                // 8 items and positionStart 4, rows 4 to 7 are refreshed.
                int remaining = BaseRecyclerAdapter.this.getItemCount() - positionStart;
                if (remaining > 0) {
                    BaseRecyclerAdapter.this.notifyItemRangeChanged(positionStart, remaining, "payload_update_position");
                }
            }
        };
        registerAdapterDataObserver(observer);
    }

    /** The adapter's change notices under the short names its users call. */
    public final Notifier notifyUtil = new Notifier();

    public final class Notifier {
        public void notifyChanged() {
            notifyDataSetChanged();
        }

        public void move(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }

        public void itemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        public void changeRange(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    /**
     * A non-null result goes to setHasStableIds from the base constructor, so it runs before the
     * subclass's own fields are initialized.
     */
    public Boolean getStableIdsFlag() {
        return null;
    }

    /**
     * A non-null result turns on selection: binds add the two selection payloads, and clicks first
     * try to toggle selection.
     */
    public SelectionManager<T> getDiffCallback() {
        return null;
    }

    public abstract T getItem(int position);

    /**
     * Item-view clicks are wired for every adapter except GrowthFundRewardAdapter; child ids are
     * wired in either case.
     */
    public boolean isClickable() {
        return !(this instanceof GrowthFundRewardAdapter);
    }

    /**
     * Full bind, called when no requested payload was handled by a partial bind.
     */
    public abstract void bindItem(BaseViewHolder holder, int viewType, T item, int position);

    public void onBound(BaseViewHolder holder, int viewType, T item, int position) {}

    public void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    /**
     * Called for each collected payload that matches the request and that selection did not
     * handle.
     */
    public void onPartialBind(BaseViewHolder holder, int viewType, T item, int position, Object payload) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }

    /**
     * Adds the payloads this adapter can apply without a full bind; the list has already been
     * cleared.
     */
    public void collectPayloads(int viewType, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(payloads, "payloads");
    }

    /**
     * Every view type uses the simple text layout unless this is overridden.
     */
    public int getLayoutResource(int viewType) {
        return R.layout.layout_simple_text;
    }

    /**
     * Adds the ids of child views that get the holder as click listener after each full bind.
     */
    public void collectChildIds(int viewType, List<Integer> ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Uses the same monitor as getRecyclerView and onDetachedFromRecyclerView.
        synchronized (this) {
            this.recyclerView = new WeakReference<>(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        bindViewHolder(holder, position, EmptyList.INSTANCE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Both empty-payload paths pass the same shared empty list.
        if (payloads.isEmpty()) {
            bindViewHolder(holder, position, EmptyList.INSTANCE);
        } else {
            bindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo(this.logTag, "onCreateViewHolder viewType: " + viewType);
        }
        ViewGroup root = parent;
        int layoutResource = getLayoutResource(viewType);
        View view = this.inflater.inflate(layoutResource, root, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(resource, root, false)");
        BaseViewHolder holder = new BaseViewHolder(view);
        onViewHolderCreated(holder, viewType);
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        synchronized (this) {
            WeakReference<RecyclerView> ref = this.recyclerView;
            if (ref != null) {
                ref.clear();
            }
            this.recyclerView = null;
        }
    }

    public final void bindViewHolder(BaseViewHolder holder, int position, List<? extends Object> payloadList) {
        T item;
        // Recorded before any early return, so the holder always carries its latest position.
        holder.position = position;
        // only the position changed, nothing else to bind
        if (hasPayload(payloadList, "payload_update_position") && 1 == payloadList.size()) {
            return;
        }
        try {
            // A getItem failure is logged and the bind is skipped instead of propagating.
            item = getItem(position);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(this.logTag, "bindViewHolder getItem[" + position + "]", e);
            return;
        }
        // A null item is bound only when allowsNullItem permits it.
        if (!(item != null || allowsNullItem())) {
            return;
        }
        int viewType = getItemViewType(position);
        // Reset on each bind so payloads collected for another view type do not carry over.
        this.payloads.clear();
        if (getDiffCallback() != null) {
            List<Object> payloads = this.payloads;
            Intrinsics.checkNotNullParameter(payloads, "payloads");
            // selection state payloads
            payloads.add(4096);
            payloads.add(4097);
        }
        collectPayloads(viewType, this.payloads);
        if (Utils.hasItems(this.payloads)) {
            boolean partialBound = false;
            for (Object payload : this.payloads) {
                if (hasPayload(payloadList, payload)) {
                    final SelectionManager<T> selection = getDiffCallback();
                    boolean selectionHandled;
                    if (selection != null) {
                        Intrinsics.checkNotNullParameter(payload, "payload");
                        Unit result;
                        // 4096 updates the select-mode display. 4097 binds the selected state
                        // looked up for this position, passing isAllSelection().
                        if (Intrinsics.areEqual(payload, 4096)) {
                            SelectionManager.SelectableItem<T> selectable = selection.selectItem;
                            if (selectable == null) {
                                // Selection without a SelectableItem callback fails as an
                                // uninitialized property.
                                Intrinsics.throwUninitializedPropertyAccessException("callback");
                                throw null;
                            }
                            selectable.updateSelection(holder, viewType, item, position, selection.inSelectMode);
                            result = Unit.INSTANCE;
                        } else if (Intrinsics.areEqual(payload, 4097)) {
                            SelectionManager.SelectableItem<T> selectable = selection.selectItem;
                            if (selectable == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("callback");
                                throw null;
                            }
                            selectable.bindSelection(holder, viewType, item, position, selection.getSelection().get(position, selection.isAllSelection()));
                            result = Unit.INSTANCE;
                        } else {
                            result = null;
                        }
                        // Any other payload falls through to onPartialBind, even when selection
                        // exists.
                        selectionHandled = result != null;
                    } else {
                        selectionHandled = false;
                    }
                    if (!selectionHandled) {
                        onPartialBind(holder, viewType, item, position, payload);
                    }
                    // An empty request matches every payload in hasPayload, so every partial
                    // handler runs and the full bind still follows.
                    if (!payloadList.isEmpty()) {
                        partialBound = true;
                    }
                }
            }
            // For example, a request holding only 4097 on a selection adapter rebinds just the
            // selection state and returns here.
            if (partialBound) {
                return;
            }
        }
        bindItem(holder, viewType, item, position);
        // Child ids are collected again after each full bind.
        this.ids.clear();
        collectChildIds(viewType, this.ids);
        boolean z = isClickable();
        List<Integer> ids2 = this.ids;
        // The holder reports clicks back to this adapter through the ChildClickListener interface.
        holder.listener = this;
        // Null clears a listener left over from an earlier bind of a recycled holder.
        holder.itemView.setOnClickListener(z ? holder : null);
        if (ids2 != null) {
            for (int i : ids2) {
                holder.views.setOnClickListener(i, holder);
            }
        }
        // Runs after all click listeners are set.
        onBound(holder, viewType, item, position);
    }

    public final boolean hasPayload(List<? extends Object> list, Object obj) {
        // A null or empty list matches any payload.
        return list == null || list.isEmpty() || list.contains(obj);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every position unless this is overridden.
        return -2147483645;
    }

    public boolean allowsNullItem() {
        return true;
    }

    /**
     * Hook that receives unconsumed clicks routed by onChildLongClick, along with the clicked
     * view's id.
     */
    public void onChildClick(View view, int id, T item, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public final void onChildClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A negative or out-of-range position is only logged as a warning.
        if (position >= 0) {
            if (getItemCount() > position) {
                if (Logger2.isLoggingEnabled()) {
                    LogHelper.log("onItemClick: ", position, this.logTag);
                }
                T item;
                try {
                    item = getItem(position);
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable(this.logTag, "onItemClick getItem[" + position + "]", e);
                    return;
                }
                if (!(item != null || allowsNullItem())) {
                    return;
                }
                SelectionManager<T> selection = getDiffCallback();
                // When selection consumes the click by toggling, the listener is not called;
                // otherwise the click and the view id go to dispatchItemClick.
                if (!(selection != null && true == selection.toggleSelection(position))) {
                    dispatchItemClick(view, view.getId(), item, position);
                    return;
                }
                return;
            }
        }
        Logger2.logWarning(this.logTag, "onItemClick invalid position: " + position + ", ItemCount: " + getItemCount());
    }

    @Override
    public final void onChildLongClick(View view, int position) {
        // Same checks as onChildClick above, but an unconsumed click goes to the overridable
        // four-argument onChildClick instead of the listener.
        Intrinsics.checkNotNullParameter(view, "view");
        if (position >= 0) {
            if (getItemCount() > position) {
                if (Logger2.isLoggingEnabled()) {
                    LogHelper.log("onItemChildClick: ", position, this.logTag);
                }
                T item;
                try {
                    item = getItem(position);
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable(this.logTag, "onChildClick getItem[" + position + "]", e);
                    return;
                }
                if (!(item != null || allowsNullItem())) {
                    return;
                }
                SelectionManager<T> diffCallback = getDiffCallback();
                if (!(diffCallback != null && true == diffCallback.toggleSelection(position))) {
                    onChildClick(view, view.getId(), item, position);
                    return;
                }
                return;
            }
        }
        Logger2.logWarning(this.logTag, "onChildClick invalid position: " + position + ", ItemCount: " + getItemCount());
    }

    /**
     * Null before attach, after detach, or once the view has been garbage collected.
     */
    public final RecyclerView getRecyclerView() {
        RecyclerView view;
        synchronized (this) {
            WeakReference<RecyclerView> ref = this.recyclerView;
            view = ref != null ? ref.get() : null;
        }
        return view;
    }

    /**
     * Forwards to the listener; the view id is not passed on.
     */
    public void dispatchItemClick(View view, int id, T item, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        L listener = this.listener;
        if (listener != null) {
            listener.onItemClick(view, item, position);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int i);
    }
}
