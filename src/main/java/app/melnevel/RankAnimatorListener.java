/*
 * Animator listener that acts only when its animation ends, calling notifyParentFragment on the
 * held fragment so an enclosing BaseDialogFragment2 becomes cancelable again. The start, cancel
 * and repeat callbacks only check their argument for null.
 */
package app.melnevel;

import android.animation.Animator;
import kotlin.jvm.internal.Intrinsics;

public final class RankAnimatorListener implements Animator.AnimatorListener {
    public final StarPlaybackFragment fragment;

    public RankAnimatorListener(StarPlaybackFragment starPlaybackFragment) {
        this.fragment = starPlaybackFragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter((Object) animator, "animator");
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        Intrinsics.checkNotNullParameter((Object) animator, "animator");
        final int zero = StarPlaybackFragment.ZERO;
        // Does nothing when the parent fragment is not a BaseDialogFragment2.
        this.fragment.notifyParentFragment();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter((Object) animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter((Object) animator, "animator");
    }
}
