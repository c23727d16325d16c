package com.daldatia.page.personal.profile;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager whose f() and g() always return false.
 */
public final class ProfileFragment$onData$1$1$1
        extends GridLayoutManager {

    @Override
    public final boolean f() {
        return false;
    }

    @Override
    public final boolean g() {
        return false;
    }
    public ProfileFragment$onData$1$1$1(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
