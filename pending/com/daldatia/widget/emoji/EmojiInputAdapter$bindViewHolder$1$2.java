package com.daldatia.widget.emoji;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager with g and h fixed to false, so it does not respond to scroll requests
 * itself.
 */
public final class EmojiInputAdapter$bindViewHolder$1$2 extends GridLayoutManager {
    @Override
    public boolean g() {
        return false;
    }

    @Override
    public boolean h() {
        return false;
    }

    public EmojiInputAdapter$bindViewHolder$1$2(Context context, int spanCount) {
        super(context, spanCount);
    }
}
