/*
 * Removes a combo gift item from its ComboGiftsView parent when the item's exit fade ends; the
 * start, repeat and cancel callbacks only null-check their argument.
 */
package com.daldatia.page.live.room.widget;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class ComboGiftHideListener implements Animator.AnimatorListener {
    public final ComboGiftItemView this$0;

    @Override
    public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    public ComboGiftHideListener(ComboGiftItemView comboGiftItemView) {
        this.this$0 = comboGiftItemView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
        // The parent lookup yields null when the item is no longer inside a ComboGiftsView, and
        // then removal is skipped.
        ComboGiftsView view = ComboGiftItemView.comboGiftsViewOf(this.this$0);
        if (view != null) {
            view.removeComboGift(this.this$0);
        }
    }
}
