/*
 * Shrinks and fades a gift frame once the animated value passes 2, mapping 2 to 3 onto position 0
 * to 1. With 200px-wide bounds at 2.5, each side insets by 50px and alpha becomes 127. HEART
 * frames keep their bounds and only fade.
 */
package com.daldatia.page.live.room.widget

import android.animation.ValueAnimator

class GiftFrameBoundsUpdater(private val frame: GiftFrame.AnimatedDrawable): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offset = animation.animatedValue as Float
        if (offset < 2f) return
        val position = Math.max(offset - 2f, 0f)
        if (GiftFrame.GiftPlacement.HEART != frame.placement) {
            val shiftX = (frame.bounds.width() shr 1) * position
            val shiftY = (frame.bounds.height() shr 1) * position
            frame.targetBounds.set(frame.bounds)
            frame.targetBounds.inset(shiftX.toInt(), shiftY.toInt())
            frame.drawable?.setBounds(frame.targetBounds)
        }
        frame.alpha = ((1f - position) * 255).toInt()
    }
}
