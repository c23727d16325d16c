package app.vehicle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable

/**
 * One light particle of the vehicle's centre animation: its drawable rises by y pixels while the
 * centre animation plays (four 500 ms passes) and is drawn only while it travels.
 */
class ItineraryItem(val drawable: Drawable, val y: Int) {
    var visible = false

    val animator: ValueAnimator = ValueAnimator.ofInt(0, y).apply {
        duration = 2000
        var travelled = 0
        addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val bounds = drawable.copyBounds()
            bounds.offset(0, travelled - value)
            drawable.bounds = bounds
            travelled = value
            drawable.invalidateSelf()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                visible = true
            }

            override fun onAnimationEnd(animation: Animator) {
                visible = false
            }
        })
    }
}
