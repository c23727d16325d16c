/*
 * Swaps the loading panel for the result panel as the slide-in starts, and resets the presenter's
 * count when it ends.
 */
package app.melnevel;

import android.animation.ObjectAnimator;
import android.view.animation.Animation;

import com.daldatia.page.kuro.karaoke.normal.playback.star.StarInterface;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;

public final class StarSlideAnimationListener implements Animation.AnimationListener {
    public final StarPlaybackFragment fragment;
    public final StarInterface.StarView2 viewModel;

    public StarSlideAnimationListener(StarPlaybackFragment starPlaybackFragment, StarInterface.StarView2 starView2) {
        this.fragment = starPlaybackFragment;
        this.viewModel = starView2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter((Object) animation, "animation");
        final ObjectAnimator fadeAnimator = this.fragment.fadeAnimator;
        if (fadeAnimator != null) {
            // The fade may still be running; it is cancelled and cleared so onDestroyView finds
            // nothing left to stop.
            fadeAnimator.cancel();
        }
        this.fragment.fadeAnimator = null;
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.fragment.viewDelegate.setVisibility(R.id.sing_song_rank_fl1, 8);
        this.fragment.viewDelegate.setVisibility(R.id.sing_song_rank_fl2, 0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter((Object) animation, "animation");
        // Runs once the slide has ended; the count is held by the presenter and observed
        // separately by the fragment.
        this.viewModel.resetCount();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter((Object) animation, "animation");
    }
}
