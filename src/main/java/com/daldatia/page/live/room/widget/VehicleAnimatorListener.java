/*
 * Animator listener for a ComboGiftItemView. At start it fills the countdown bar to 100 when
 * countdownEnabled is set, and at end it runs the host's exit animation through
 * ComboGiftItemView.playExitAnimation. Cancel and repeat do nothing themselves.
 */
package com.daldatia.page.live.room.widget;

import android.animation.Animator;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleAnimatorListener implements Animator.AnimatorListener {
    public final ComboGiftItemView host;

    public VehicleAnimatorListener(ComboGiftItemView host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        ComboGiftItemView host = this.host;
        // With the countdown off, the bar keeps its current progress.
        if (host.countdownEnabled) host.countdownBar.setProgress(100);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        ComboGiftItemView.playExitAnimation(host);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
