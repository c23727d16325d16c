package com.daldatia.widget.emoji;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that scrolls neither way, so it does not respond to scroll requests
 * itself.
 */
public final class EmojiInputAdapter$bindViewHolder$1$2 extends GridLayoutManager {
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    public EmojiInputAdapter$bindViewHolder$1$2(Context context, int spanCount) {
        super(context, spanCount);
    }
}
