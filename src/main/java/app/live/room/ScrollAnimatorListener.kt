/*
 * Scrolls the room activity's root view and bubble view together to each animated Int value as a
 * vertical offset, with horizontal scroll held at zero.
 */
package app.live.room

import android.animation.ValueAnimator
import com.daldatia.page.live.room.RoomActivity

class ScrollAnimatorListener(private val activity: RoomActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.rootView.scrollTo(0, animation.animatedValue as Int)
        activity.bubbleView.scrollTo(0, animation.animatedValue as Int)
    }
}
