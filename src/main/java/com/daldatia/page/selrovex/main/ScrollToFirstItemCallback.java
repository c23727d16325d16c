/*
 * Runs after the record grid is laid out. It finds the item view at adapter position 0, or null if
 * no holder is bound there, and passes it with the fragment to the guide observer. It relies on
 * the fragment and RecyclerView given to the constructor.
 */
package com.daldatia.page.selrovex.main;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.GuideTaskClickListener;

import java.util.Objects;
import kotlin.jvm.functions.Function1;

public final class ScrollToFirstItemCallback implements Function1 {
    public final SelroVexFragment fragment;

    public final RecyclerView recyclerView;

    @Override
    public final Object invoke(Object p1) {
        SelroVexFragment fragment = this.fragment;
        RecyclerView recyclerView = this.recyclerView;
        View it = (View) p1;

        MutableLiveData<Long> liveData = SelroVexFragment.recordCountLiveData;

        Objects.requireNonNull(fragment);

        View view = null;
        // The holder can be missing if position 0 is not bound yet, and then null goes to
        // observeView.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            view = viewHolder.itemView;
        }
        // The values 3 and 1 are passed through as given.
        GuideTaskClickListener.Companion.observeView(fragment, 3, 1, view);
        return null;
    }

    public ScrollToFirstItemCallback(SelroVexFragment selroVexFragment, RecyclerView recyclerView) {
        this.fragment = selroVexFragment;
        this.recyclerView = recyclerView;
    }
}
