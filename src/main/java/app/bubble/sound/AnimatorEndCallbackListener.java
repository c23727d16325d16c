/*
 * Turns an Android animator's end event into a call to a stored Kotlin no-argument callback. The
 * start, cancel and repeat events only check that the animator argument is not null. The callback
 * runs once for each end event the animator reports.
 */
package app.bubble.sound;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorEndCallbackListener implements Animator.AnimatorListener {
    public final Function0 callback;

    public AnimatorEndCallbackListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // The callback also runs after a cancel, because Android reports onAnimationEnd after
        // onAnimationCancel. A caller that needs to tell the two apart must use another listener.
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
