/*
 * Forwards each animation frame's float value to the host, which offsets the vehicle by it.
 */
package app.vehicle

import android.animation.ValueAnimator

class FloatAnimationListener(private val host: VehicleDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        var translation = valueAnimator.animatedValue as Float
        host.offsetVehicle(translation)
    }
}
