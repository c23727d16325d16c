/*
 * Animator listener on the room fragment. Its only effect is to call updateSongState(null) when an
 * animation ends; the other callbacks just null-check the animator.
 */
package app.live.room;

import android.animation.Animator;

import com.daldatia.page.live.room.RoomFragment;
import kotlin.jvm.internal.Intrinsics;

public final class RoomAnimatorListener implements Animator.AnimatorListener {
    public final RoomFragment fragment;

    public RoomAnimatorListener(RoomFragment roomFragment) {
        this.fragment = roomFragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    /**
     * Animator.cancel also delivers onAnimationEnd after onAnimationCancel, so a cancelled
     * animation still resets the song state here.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        RoomFragment roomFragment = this.fragment;
        RoomFragment.Companion companion = RoomFragment.Companion;
        roomFragment.updateSongState(null);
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
