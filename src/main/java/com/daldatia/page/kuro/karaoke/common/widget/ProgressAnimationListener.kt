/*
 * Copies each animated value into the bar's rotation angle and redraws it; the animator must
 * produce Float values or the cast throws.
 */
package com.daldatia.page.kuro.karaoke.common.widget

import android.animation.ValueAnimator

class ProgressAnimationListener(val progressBar: ProgressBar) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        progressBar.rotationAngle = animation.animatedValue as Float
        progressBar.invalidate()
    }
}
