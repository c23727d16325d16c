/*
 * Animates the room_specify_sing label: on each ValueAnimator frame, the animated value is written
 * into the fragment's shared SpannableStringBuilder and the result is shown.
 */
package app.live.room;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;

import com.daldatia.page.live.room.RoomFragment;
import com.lorvevo.app.kge.R;

public final class SpecifySingAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final RoomFragment fragment;

    public SpecifySingAnimListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The builder is changed in place, so each frame overwrites the prefix left by the
        // previous frame: "5s" with animated value 4 becomes "4s". An empty builder would give an
        // end index of -1, and replace would throw.
        RoomFragment fragment = this.fragment;
        // replace everything but the last character with the animated value
        fragment.setViewText(R.id.room_specify_sing,
                ((SpannableStringBuilder) fragment.spanBuilder.getValue())
                .replace(0, ((SpannableStringBuilder) fragment.spanBuilder.getValue()).length() - 1,
                valueAnimator.getAnimatedValue().toString()));
    }
}
