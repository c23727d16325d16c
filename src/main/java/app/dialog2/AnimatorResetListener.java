/*
 * Animator listener that clears the dialog's stored animator and zeroes all of its effect progress
 * bars when an animation ends or is cancelled. Start and repeat events only check that their
 * argument is not null.
 */
package app.dialog2;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatorResetListener
implements Animator.AnimatorListener
{
    @Override
    public void onAnimationStart(@org.jetbrains.annotations.NotNull Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }

    @Override
    public void onAnimationEnd(@org.jetbrains.annotations.NotNull Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        this.dialog.animator = (Animator)null;

        this.dialog.resetProgressBars();
    }

    @Override
    public void onAnimationCancel(@org.jetbrains.annotations.NotNull Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Cancel runs the same cleanup as end, so a cancelled animation also leaves the bars at
        // zero and the field null.
        this.dialog.animator = (Animator)null;

        this.dialog.resetProgressBars();
    }

    @Override
    public void onAnimationRepeat(@org.jetbrains.annotations.NotNull Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }

    public AnimatorResetListener(app.dialog2.InteractiveSoundEffectDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @org.jetbrains.annotations.NotNull
    public final app.dialog2.InteractiveSoundEffectDialog dialog;

}
