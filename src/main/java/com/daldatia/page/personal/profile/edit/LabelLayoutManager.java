package com.daldatia.page.personal.profile.edit;

import android.content.Context;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Lays out profile labels left to right and wraps them onto new lines as a row fills.
 */
public final class LabelLayoutManager extends FlexboxLayoutManager {

    public LabelLayoutManager(Context context) {
        super(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    /**
     * Both overrides return false, turning off scrolling in either direction for this manager.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
