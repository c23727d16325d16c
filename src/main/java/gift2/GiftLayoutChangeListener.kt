/*
 * Deferred path of the first-load guide: after the gift RecyclerView's next layout, finds the item
 * with id 2 and starts the guide task on its view, as GiftDataObserver does when layout is already
 * done.
 */
package gift2

import android.view.View
import android.view.ViewGroup
import app.guide.GuideTaskClickListener

class GiftLayoutChangeListener(val dialog: GiftDialog) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener is removed first so the guide task starts once, not on every later layout.
        v.removeOnLayoutChangeListener(this)
        val firstSeat = dialog.giftAdapterData.indexOfFirst { it.id == 2 }
        val parent = dialog.view as ViewGroup
        val viewHolderForLayoutPosition =
            dialog.giftRecyclerView.findViewHolderForLayoutPosition(firstSeat)
        GuideTaskClickListener.observeTasks(
            group = parent,
            owner = dialog,
            taskInfo = *arrayOf(Triple(4, 3, viewHolderForLayoutPosition?.itemView))
        )
    }
}
