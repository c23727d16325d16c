/*
 * Adapter backed by a mutable list, either its own or one passed in. getItem maps a visual
 * position through mapPosition and returns null when out of range, and the item count is the list
 * size. None of the edit methods sends a change notice.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBackedAdapter<T, L extends BaseRecyclerAdapter.OnItemClickListener<T>> extends BaseRecyclerAdapter<T, L> {

    public final String className = getClass().getName();

    public final List<T> items;

    public ListBackedAdapter(Context context, List<T> items) {
        super(context);
        // A list that is passed in is used directly, so outside edits show up in the adapter.
        this.items = items == null ? new ArrayList<>() : items;
    }
    @Override
    public Boolean getStableIdsFlag() {
        // Runs from the base constructor and passes on the current flag.
        return hasStableIds();
    }
    public final void addItem(T item) {
        if (item != null) {
            items.add(item);
        }
    }
    @Override
    public T getItem(int position) {
        int index = mapPosition(position);
        // For example, if mapPosition returns -1 the result is null, not an exception.
        return (index < 0 || index >= items.size()) ? null : items.get(index);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final T removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return items.remove(position);
        }
        // An out-of-range position returns null and leaves the list unchanged.
        return null;
    }

    public void setItems(List<? extends T> list) {
        items.clear();
        if (!(list == null || list.isEmpty())) {
            items.addAll(list);
        }
    }

    public int mapPosition(int visualIndex) {
        return visualIndex;
    }
}
