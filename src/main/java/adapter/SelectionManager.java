/*
 * Tracks which rows of an adapter are selected while select mode is on, and keeps those rows and
 * an optional callback informed. State is split across a sparse map of per-position flags, an
 * all-selected flag whose value is the default for positions missing from the map, and a counter
 * of unselected rows; the selected count is the item count minus that counter. attachAdapter must
 * run first, since most methods read the adapter, and its observer clears, extends or shifts the
 * selection as the data changes.
 */
package adapter;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class SelectionManager<T> {
    public BaseRecyclerAdapter<T, ?> adapter;
    public SelectableItem<T> selectItem;
    // Number of items that are not selected
    public int selectedCount;
    /**
     * Null until a select-all value is first stored; only TRUE counts as all selected, and it is
     * the default in every map lookup.
     */
    public Boolean allSelection;
    public int limit;
    public final Lazy selectionArray = LazyKt.lazy(DefaultSelectionFactory.INSTANCE);
    /**
     * When true, select-all flips on the unselected counter and writes explicit true flags; when
     * false, it flips the all-selected flag and leaves the map empty.
     */
    public boolean toggleSelectAll = true;
    public boolean inSelectMode;

    @SuppressWarnings("unchecked")
    public final <A extends BaseRecyclerAdapter<T, ?> & SelectableItem<T>> void attachAdapter(A adapter) {
        this.adapter = adapter;
        this.selectItem = (SelectableItem<T>) adapter;

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change or a removal in select mode drops the whole selection, since
                // stored positions may no longer match the rows.
                if (inSelectMode) clearSelection();
            }

            @Override
            public void onItemRangeRemoved(int position, int count) {
                if (inSelectMode) clearSelection();
            }

            @Override
            public void onItemRangeInserted(int position, int count) {
                // Items appended at the end keep the current selection
                if (!inSelectMode) return;
                // E.g. 8 items and 2 appended: 8 plus 2 equals the new count 10, so the 2 rows are
                // added as unselected; when all is selected the map default already shows them as
                // selected.
                if (position + count != getItemCount()) clearSelection();
                else if (!isAllSelection()) selectedCount += count;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int count) {
                // The states shift along with the moved item, and payload 4097 rebinds just
                // the two end rows.
                if (!inSelectMode) return;

                // E.g. a move from 2 to 5: positions 2 to 4 take the flags of 3 to 5, and 5 takes
                // the old flag of 2.
                boolean fromSelected = getSelection().get(fromPosition, isAllSelection());
                int step = fromPosition < toPosition ? 1 : -1;
                for (int i = fromPosition; i != toPosition; i += step) {
                    getSelection().put(i, getSelection().get(i + step, isAllSelection()));
                }
                getSelection().put(toPosition, fromSelected);
                adapter.notifyItemChanged(fromPosition, 4097);
                adapter.notifyItemChanged(toPosition, 4097);
            }
        });
    }

    public final int getItemCount() {
        return adapter.getItemCount();
    }

    public final SelectionCallback getCallback() {
        // Callbacks go to the adapter's listener only when that object implements
        // SelectionCallback; otherwise they are skipped.
        if (adapter.listener instanceof SelectionCallback) {
            return (SelectionCallback) adapter.listener;
        }
        return null;
    }

    public final SparseBooleanArray getSelection() {
        return (SparseBooleanArray) selectionArray.getValue();
    }

    public boolean isAllSelection() {
        return Boolean.TRUE.equals(allSelection);
    }

    public int getSelectionLimit() {
        // Zero or a negative limit means no cap, which is the whole item count.
        return limit <= 0 ? getItemCount() : limit;
    }

    public final boolean toggleSelection(int position) {
        if (inSelectMode) {
            boolean selected = !getSelection().get(position, isAllSelection());
            // The cap is checked on unselected rows: with 10 items and limit 3, three selections
            // leave 7, and 7 <= 10 - 3 blocks a fourth; the callback is told and true is returned
            // with nothing changed.
            if (selected && selectedCount <= getItemCount() - getSelectionLimit()) {
                SelectionCallback callback = getCallback();
                if (callback != null) callback.onSelectionLimitReached(getSelectionLimit());
                return true;
            }
            if (selected) {
                getSelection().append(position, true);
                selectedCount--;
            } else {
                getSelection().put(position, false);
                selectedCount++;
            }

            adapter.notifyItemRangeChanged(position, 1, 4097);

            // With toggleSelectAll on, the flag follows whether no row is unselected; with it off,
            // it changes only when none or all rows are unselected, and null leaves it as it is.
            Boolean allSelected = null;
            if (toggleSelectAll) {
                allSelected = selectedCount == 0;
            } else {
                if (selectedCount == 0) {
                    allSelected = true;
                } else if (selectedCount == getItemCount()) {
                    allSelected = false;
                }
            }
            notifySelectionChanged(allSelected);
            return true;
        }
        return false;
    }

    public final void notifySelectionChanged(Boolean allSelected) {
        Boolean oldAllSelection = this.allSelection;

        if (allSelected != null) {
            // An empty adapter always stores false.
            this.allSelection = allSelected && getItemCount() > 0;
        }

        SelectionCallback callback = getCallback();
        if (callback != null) {
            callback.onSelectionCountChanged(getItemCount() - selectedCount, getSelectionLimit());
        }

        // onAllSelectedChanged fires only when a value was passed and the stored flag changed,
        // including a change from null to false.
        if (allSelected != null && !Objects.equals(oldAllSelection, this.allSelection)) {
            callback = getCallback();
            if (callback != null) {
                callback.onAllSelectedChanged(isAllSelection());
            }
        }
    }

    public void setInSelectMode(boolean inSelectMode) {
        if (inSelectMode != this.inSelectMode) {
            this.inSelectMode = inSelectMode;
            // Entering or leaving select mode resets every row to unselected and rebinds all rows
            // with payload 4096, which differs from the 4097 used for selection updates.
            selectedCount = getItemCount();
            getSelection().clear();
            adapter.notifyItemRangeChanged(0, getItemCount(), 4096);

            notifySelectionChanged(false);
        }
    }

    public void toggleSelectAll() {
        if (!inSelectMode) return;

        boolean allSelected = toggleSelectAll ? selectedCount > 0 : !isAllSelection();
        selectedCount = allSelected ? 0 : getItemCount();

        getSelection().clear();

        // Only toggle mode writes explicit flags; otherwise the cleared map plus the all-selected
        // default carries the state.
        if (allSelected && toggleSelectAll) {
            for (int i = 0, count = getItemCount(); i < count; i++) {
                getSelection().append(i, true);
            }
        }
        adapter.notifyItemRangeChanged(0, getItemCount(), 4097);

        notifySelectionChanged(allSelected);
    }

    public void clearSelection() {
        if (!inSelectMode) return;

        selectedCount = getItemCount();
        getSelection().clear();
        adapter.notifyItemRangeChanged(0, getItemCount(), 4097);

        notifySelectionChanged(false);
    }

    public Set<Integer> getSelectedPositions() {
        // Checks every position with the all-selected default and keeps ascending order in a
        // LinkedHashSet.
        Sequence<Integer> positions = SequencesKt.filter(CollectionsKt.asSequence(RangesKt.until(0, getItemCount())),
                index -> getSelection().get(index, isAllSelection()));
        LinkedHashSet<Integer> set = new LinkedHashSet<>();
        Iterator<Integer> iterator = positions.iterator();
        while (iterator.hasNext()) {
            set.add(iterator.next());
        }
        return set;
    }

    public interface SelectableItem<T> {
        void bindSelection(BaseViewHolder holder, int position, T item, int stableId, boolean selected);
        void updateSelection(BaseViewHolder holder, int position, T item, int stableId, boolean selected);
    }
}
