package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.scroll.DensityScroller

/**
 * Smoothly scrolls to the item at position, snapping it as snap says (-1 to the start, 1 to the
 * end, 0 where it becomes visible), as ListPager does with the same scroller.
 */
fun RecyclerView.scrollToItem(position: Int, snap: Int) {
    val scroller = DensityScroller(context, snap, null)
    scroller.targetPosition = position
    layoutManager?.startSmoothScroll(scroller)
}
