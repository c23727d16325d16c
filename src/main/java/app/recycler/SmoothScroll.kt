package app.recycler

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth-scrolls to [position] at a set speed ([millisPerInch], the time one inch of scrolling
 * takes), with [snapPreference] (LinearSmoothScroller.SNAP_TO_START, ANY or END) in both
 * directions. Without a layout manager nothing happens.
 */
fun RecyclerView.smoothScrollWithSpeed(position: Int, snapPreference: Int, millisPerInch: Float) {
    val manager = layoutManager ?: return
    val scroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = snapPreference

        override fun getHorizontalSnapPreference(): Int = snapPreference

        override fun calculateSpeedPerPixel(displayMetrics: android.util.DisplayMetrics): Float =
            millisPerInch / displayMetrics.densityDpi
    }
    scroller.targetPosition = position
    manager.startSmoothScroll(scroller)
}
