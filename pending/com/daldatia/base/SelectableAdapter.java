/*
 * Abstract paging adapter for selectable items that keeps one SelectionManager and hands it out as
 * its diff callback. The constructor picks the dispatchers and the selection manager from the
 * defaults bits, then passes the rest to PagingAdapter.
 */
package com.daldatia.base;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;

import adapter.PagingAdapter;
import adapter.SelectionManager;
import binding.ViewBinder;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class SelectableAdapter<T, L> extends PagingAdapter<Object, Object> implements
        SelectionManager.SelectableItem<T> {

    public final SelectionManager<T> selectableHelper;
    public ViewBinder viewBinder;

    // Bits of defaults: 4 uses the main dispatcher, 8 the default dispatcher, 0x10 a new selection helper.
    public SelectableAdapter(Context context, DiffUtil.ItemCallback differ,
                             CoroutineDispatcher mainDispatcher,
                             CoroutineDispatcher coroutineDispatcher,
                             SelectionManager<T> selectStrategy, int defaults) {
        super(context, differ,
                (defaults & 4) != 0 ? Dispatchers.getMain() : mainDispatcher,
                (defaults & 8) != 0 ? Dispatchers.getDefault() : coroutineDispatcher);
        // With bit 0x10 set, any selectStrategy passed in is discarded and a fresh manager is used
        // instead; for example, defaults 0x14 gives the main dispatcher and a new manager.
        if ((defaults & 0x10) != 0) {
            selectStrategy = new SelectionManager<>();
        }
        this.selectableHelper = selectStrategy;
    }

    @Override
    public final SelectionManager<T> getDiffCallback() {
        return selectableHelper;
    }
}
