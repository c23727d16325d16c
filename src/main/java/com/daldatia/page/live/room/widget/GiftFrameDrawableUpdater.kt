/*
 * Sets the frame's scale to its targetAlpha times the animated value and invalidates the drawable
 * so it redraws.
 */
package com.daldatia.page.live.room.widget

import android.animation.ValueAnimator

class GiftFrameDrawableUpdater(private val frame: GiftFrame.SvgaGiftView): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        frame.scale = frame.targetAlpha * (animation.animatedValue as Float)
        frame.drawable?.invalidateSelf()
    }
}
