package com.daldatia.page.personal.profile;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Flexbox layout manager whose g() always returns false.
 */
public final class ProfileFragment$mCommunityLabelAdapter$2$1$1$1$1
        extends FlexboxLayoutManager {
    @Override
    public final boolean g() {
        return false;
    }
    public ProfileFragment$mCommunityLabelAdapter$2$1$1$1$1(Context context) {
        super(context);
    }
}
