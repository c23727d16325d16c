/*
 * Runs a stored no-argument Kotlin callback each time the animator it is attached to ends. The
 * other three animator events only null-check their argument and otherwise do nothing.
 */
package app.bubble.sound;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final Function0 callback;

    public AnimatorEndListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // A cancelled animation still reaches this method, since Android follows onAnimationCancel
        // with onAnimationEnd, so the callback fires in both cases.
        this.callback.invoke();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
