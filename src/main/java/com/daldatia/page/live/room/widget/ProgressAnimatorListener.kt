/*
 * Copies each integer value from a ValueAnimator into the combo gift view's countdownBar, but only
 * while countdownEnabled is set.
 */
package com.daldatia.page.live.room.widget

import android.animation.ValueAnimator

class ProgressAnimatorListener(private val comboGiftView: ComboGiftItemView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(comboGiftView) {
            if (countdownEnabled) {
                countdownBar.progress = animation.animatedValue as Int
            }
        }
    }
}
