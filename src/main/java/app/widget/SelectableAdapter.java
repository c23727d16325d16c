/*
 * Adapter that starts with no list and owns a SelectionManager attached to it in the constructor;
 * the same manager is returned as the diff callback and answers selectedPositions.
 */
package app.widget;

import android.content.Context;

import com.daldatia.base.BaseAdapter2;

import java.util.Set;

import adapter.SelectionManager;

public abstract class SelectableAdapter<T, L extends BaseAdapter2.ItemHolder<T>> extends BaseAdapter2<T, L> implements SelectionManager.SelectableItem<T> {
    public final SelectionManager<T> observers = new SelectionManager<>();

    public SelectableAdapter(Context context) {
        super(context, null);
        this.observers.attachAdapter(this);
    }

    @Override
    public SelectionManager<T> getDiffCallback() {
        return this.observers;
    }

    public Set<Integer> selectedPositions() {
        return this.observers.getSelectedPositions();
    }
}
