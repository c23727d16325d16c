/*
 * Ends a VehicleFloatingIcon's display when its animator finishes by clearing the icon's visible
 * flag. Start, repeat and cancel only check their argument.
 */
package app.vehicle;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleAnimatorListener implements Animator.AnimatorListener {
    public final VehicleFloatingIcon owner;

    public VehicleAnimatorListener(VehicleFloatingIcon owner) {
        this.owner = owner;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Runs whether the animation ran its full two seconds or was cut short, since Android
        // calls onAnimationEnd after onAnimationCancel as well.
        this.owner.visible = false;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
