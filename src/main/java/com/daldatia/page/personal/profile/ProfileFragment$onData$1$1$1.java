/*
 * Keeps a grid of items fixed in place by refusing scrolling on both axes. The caller supplies the
 * span count and orientation, and the false passed to the super constructor means the layout is
 * never reversed.
 */
package com.daldatia.page.personal.profile;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that scrolls in neither direction.
 */
public final class ProfileFragment$onData$1$1$1
        extends GridLayoutManager {

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
    public ProfileFragment$onData$1$1$1(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }
}
