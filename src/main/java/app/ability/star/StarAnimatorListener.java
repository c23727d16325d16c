/*
 * Chains star animations in sequence. When one star's animator ends without being cancelled, the
 * listener asks the StarView to animate the star at the next index, using the same level and
 * delay.
 */
package app.ability.star;

import android.animation.Animator;

import com.daldatia.page.kuro.karaoke.normal.playback.star.widget.StarView;

public final class StarAnimatorListener implements Animator.AnimatorListener {
    public final StarView starView;
    public final int index;
    public final int level;
    public final long delay;
    private boolean cancelled;

    public StarAnimatorListener(StarView starView, int index, int level, long delay) {
        this.starView = starView;
        this.index = index;
        this.level = level;
        this.delay = delay;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        cancelled = false;
    }

    // Continue with the next star once this one has finished
    @Override
    public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            starView.animateStars(index + 1, level, delay);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android still calls onAnimationEnd after a cancel, and this flag keeps that end from
        // starting the next star.
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
