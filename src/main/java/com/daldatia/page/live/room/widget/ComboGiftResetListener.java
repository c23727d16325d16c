/*
 * Listens to a combo item's slide-in set: at start it moves the item one width to the left, and at
 * the end it clears the parent ComboGiftsView's animating flag and asks it to refill from its
 * cache.
 */
package com.daldatia.page.live.room.widget;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class ComboGiftResetListener implements Animator.AnimatorListener {
    public final ComboGiftItemView this$0;

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    public ComboGiftResetListener(ComboGiftItemView comboGiftItemView) {
        this.this$0 = comboGiftItemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
        ComboGiftsView view = ComboGiftItemView.comboGiftsViewOf(this.this$0);
        if (view != null) {
            // Locking the parent keeps the flag change and the refill together with respect to
            // other code that synchronizes on the same view.
            synchronized (view) {
                view.animating = false;
                view.refillFromCache();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
        // Puts the item where the first entry step starts, at minus its width, before any frame of
        // the set is drawn.
        this.this$0.setTranslationX(-(float) this.this$0.getWidth());
    }
}
