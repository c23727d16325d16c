/*
 * Adapter that declares stable ids and derives each item's id from its hashCode, with indexOfId
 * mapping an id back to a position by linear scan.
 */
package app.widget;

import android.content.Context;

import com.daldatia.base.BaseAdapter2;

import java.util.List;

public abstract class IdAdapter<T, L extends BaseAdapter2.ItemHolder<T>> extends BaseAdapter2<T, L> {
    public ItemListener<T> itemListener;
    /**
     * -1 matches the sentinel that indexOfId treats as absent.
     */
    public long selectedId = -1;

    public interface ItemListener<T> {
        void onItemChanged(int i, T t);
    }

    @Override
    public Boolean getStableIdsFlag() {
        return Boolean.TRUE;
    }

    public IdAdapter(Context context, List<? extends T> list) {
        super(context, (List<T>) list);
    }

    @Override
    public long getItemId(int i) {
        T item = getItem(i);
        if (item != null) {
            // The int hash is widened to long, so hashCode -5 gives id -5; a null item gets 0.
            return (long) item.hashCode();
        }
        return 0;
    }

    public final int indexOfId(long j) {
        if (j == -1) {
            return -1;
        }
        int count = getItemCount();
        // Returns the first match, so items with equal hashCodes resolve to the lower position.
        for (int i = 0; i < count; i++) {
            if (((long) getItemId(i)) == j) {
                return i;
            }
        }
        return -1;
    }
}
