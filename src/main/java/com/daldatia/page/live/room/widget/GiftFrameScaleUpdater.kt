/*
 * Shrinks and fades the bingo effect view together once the animated value passes 2. At 2.25,
 * alpha, scaleX and scaleY all become 0.75.
 */
package com.daldatia.page.live.room.widget

import android.animation.ValueAnimator

class GiftFrameScaleUpdater(private val frame: GiftFrame.BingoEffectView): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        if (value < 2f) return
        val position = 1f - Math.max(value - 2f, 0f)
        frame.alpha = position
        frame.scaleX = position
        frame.scaleY = position
    }
}
