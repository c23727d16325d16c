/*
 * Makes a flexbox-based RecyclerView report no vertical scrolling of its own, and it is built from
 * a Context alone, keeping every other flexbox default.
 */
package com.daldatia.page.personal.profile;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Flexbox layout manager that does not scroll vertically.
 */
public final class ProfileFragment$mCommunityLabelAdapter$2$1$1$1$1
        extends FlexboxLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }
    public ProfileFragment$mCommunityLabelAdapter$2$1$1$1$1(Context context) {
        super(context);
    }
}
