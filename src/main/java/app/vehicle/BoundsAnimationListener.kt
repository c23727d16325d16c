/*
 * Resizes the host's round drawable on each animation frame by insetting its center bounds,
 * outward while the value rises and inward while it falls.
 */
package app.vehicle

import android.animation.ValueAnimator

class BoundsAnimationListener(private val host: VehicleDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue as Float
        val offsetX: Float
        val offsetY: Float
        // Grow the bounds while the value rises, shrink them while it falls
        if (host.scale <= animatedValue) {
            offsetX = -host.centerWidth * (1 - animatedValue) / 2
            offsetY = -host.centerHeight * (1 - animatedValue) / 2
        } else {
            offsetX = host.centerWidth * (1 - animatedValue) / 2
            offsetY = host.centerHeight * (1 - animatedValue) / 2
        }

        host.scale = animatedValue

        // Insets add up across frames: centerWidth 200 at a rising value 0.8 gives offsetX -20, so
        // each side moves out 20 px, with toInt truncating toward zero.
        host.centerBounds.inset(offsetX.toInt(), offsetY.toInt())
        host.roundDrawable.setBounds(host.centerBounds)
    }
}
