/*
 * At the start of an animation, tells the bubble bound to the given BubbleView to release its
 * appear sound. Nothing happens when no bubble is bound, and the end, cancel and repeat events are
 * ignored apart from a null check.
 */
package app.bubble.sound;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class StartNotifyListener implements Animator.AnimatorListener {
    public final BubbleView fragment;

    public StartNotifyListener(BubbleView fragment) {
        this.fragment = fragment;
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
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // The bubble is read at start time, so it matches whatever bubbleInfo holds when the
        // animation begins.
        LuckyBubble bubble = this.fragment.bubbleInfo;
        if (bubble != null) {
            bubble.releaseAppearSound();
        }

    }
}
