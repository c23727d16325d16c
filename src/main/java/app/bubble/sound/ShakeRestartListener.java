/*
 * When the animation it listens to ends, this listener starts a fresh shake on every bubble view
 * of the fragment by passing a ShakeAnimationFactory to forEachBubbleView. The other events only
 * null-check their argument.
 */
package app.bubble.sound;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class ShakeRestartListener implements Animator.AnimatorListener {
    public final BubbleView fragment;

    public ShakeRestartListener(BubbleView fragment) {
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
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Every end event adds one more shake animator per bubble to the fragment's animators
        // list, since the factory appends what it starts.
        this.fragment.forEachBubbleView(new ShakeAnimationFactory(this.fragment));
    }
}
