/*
 * Waits for the vehicle info's label delay, or zero without info, then reveals the overlay by
 * animating its clip from zero width to full over 750 ms.
 */
package app.vehicle

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.transition.ChangeClipBounds
import androidx.transition.TransitionManager
import app.ads.FileUtils

internal suspend fun VehiclePlayHelper.startUserLayoutAnimation() {
    val delay = vehicleInfo?.userInfoLblShowDelayTime ?: 0L
    kotlinx.coroutines.delay(delay)
    val parent = overlayView?.parent
    // Without a ViewGroup parent the overlay is left unchanged.
    if (parent is ViewGroup) {
        overlayView?.clipBounds = Rect(0, 0, 0, overlayView?.height ?: 0)
        TransitionManager.beginDelayedTransition(parent, ChangeClipBounds().setDuration(750))
        overlayView?.clipBounds = null
        overlayView?.visibility = View.VISIBLE
    }
}
