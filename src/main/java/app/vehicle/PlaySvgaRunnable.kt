package app.vehicle

import androidx.viewpager2.widget.ViewPager2

/**
 * Needs the pager adapter to be a VehicleBrowseAdapter, or the cast throws.
 */
class PlaySvgaRunnable(private val pager: ViewPager2, private val position: Int) : Runnable {
    override fun run() {
        // Replays the vehicle animation of the page at position
        (pager.adapter as VehicleBrowseAdapter).notifyItemChanged(position, "PAYLOAD_SVGA")
    }
}
