/*
 * Passes every frame's animated value to offsetVehicle, so a non-Float value throws
 * ClassCastException.
 */
package app.vehicle

import android.animation.ValueAnimator

class FloatUpdateListener(private val host: VehicleDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.getAnimatedValue()
        host.offsetVehicle((value as Float))
    }
}
