/*
 * At the start of an animation, releases the action sound of the bubble bound to the given
 * BubbleView, then runs a stored callback. The end, cancel and repeat events only null-check their
 * argument.
 */
package app.bubble.sound;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorStartCallbackListener implements Animator.AnimatorListener {
    public final BubbleView fragment;
    public final Function0 callback;

    public AnimatorStartCallbackListener(BubbleView fragment, Function0 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // bubbleInfo is read when the animation starts, not when this listener is built, so it
        // sees whatever bubble the view holds at that moment.
        LuckyBubble bubble = this.fragment.bubbleInfo;
        if (bubble != null) {
            bubble.releaseActionSound();
        }

        // Runs even when no bubble is bound, so the caller's follow-up step never depends on the
        // sound step.
        this.callback.invoke();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
