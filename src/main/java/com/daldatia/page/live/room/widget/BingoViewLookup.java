/*
 * Looks up the BingoView child of a ComboGiftItemView from its inflated layout, once, on first use
 * through the item's lazy holder, which runs after the constructor has inflated the layout.
 */
package com.daldatia.page.live.room.widget;

import android.view.View;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BingoViewLookup extends Lambda implements Function0 {
    public final ComboGiftItemView this$0;

    public BingoViewLookup(ComboGiftItemView comboGiftItemView) {
        super(0);
        this.this$0 = comboGiftItemView;
    }

    @Override
    public final Object invoke() {
        View view = this.this$0.findViewById(R.id.combo_gift_view_gift_bingo);
        // Fails at once with a NullPointerException if the layout has no bingo view, instead of
        // caching null.
        Intrinsics.checkNotNull(view);
        return (BingoView) view;
    }
}
