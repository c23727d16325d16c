/*
 * Sizes the room's top area once views have been measured. It reads two header heights and sets
 * the background image height to its width plus the safe top inset minus a top-bar margin. It
 * copies that height to the karaoke view, then derives the vehicles view's top height and the tab
 * layout's allowed top-margin range from it. It must run after layout, because View heights and
 * widths read 0 before that.
 */
package app.live.room

import com.daldatia.page.live.room.widget.RoomTabLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.audio3.NotchHelper
import com.daldatia.page.live.room.RoomActivity
import com.daldatia.page.live.room.widget.RoomPullView
import com.daldatia.page.live.room.widget.VehiclesView
import com.lorvevo.app.kge.R

class RoomLayoutRunnable(private val activity: RoomActivity) : Runnable {
    override fun run() {
        val activity: RoomActivity = activity
        val router1: View? = activity.findChildView<View>(R.id.room_cl1)
        // checkNotNull throws IllegalStateException if room_cl1 is missing, and the same holds for
        // the next two lookups.
        checkNotNull(router1)

        val tab1Height = router1.getHeight()
        val router2: View? = activity.findChildView<View>(R.id.room_cl2)
        checkNotNull(router2)

        val tab2Height = router2.getHeight()
        val background: View? = activity.findChildView<View>(R.id.room_iv7)
        checkNotNull(background)

        val backgroundView: ImageView = background as ImageView
        val topPadding: Int = NotchHelper.getSafeTopInset(activity)

        val height: Int = topPadding - backgroundView.resources.getDimensionPixelSize(R.dimen.top_bar_margin)
        // For a 1080 px wide image, a 100 px safe inset and a 40 px top-bar margin, height is 60
        // and backgroundHeight is 1140.
        val backgroundHeight: Int = backgroundView.width + height

        val params: ViewGroup.LayoutParams = backgroundView.getLayoutParams()
        params.height = (backgroundHeight)
        backgroundView.setLayoutParams(params)

        val karaoke: View? = activity.findViewById<View?>(R.id.room_karaoke)
        if (karaoke != null) {
            val karaokeParams: ViewGroup.LayoutParams = karaoke.getLayoutParams()
            karaokeParams.height = (backgroundHeight)
            karaoke.setLayoutParams(karaokeParams)
        }

        // The vehicles view's top is the background height less the second header's height, for
        // example 1140 − 200 = 940.
        val vehicle: Any = activity.vehiclesView
        (vehicle as VehiclesView).setTopHeight(backgroundHeight - tab2Height)

        val tabContainer: RoomTabLayout = activity.tabLayout
        tabContainer.pullView = activity.findChildView(R.id.room_pull)

        // The tab layout's top margin may move between the first header's height and the
        // background height, and IntRange includes both ends.
        val topMarginRange: IntRange = IntRange(
            tab1Height,
            backgroundHeight
        )
        tabContainer.topMarginRange = topMarginRange

        // room_pull is looked up again so the pull view can be given the tab layout in return; if
        // the view is absent, that back link is skipped.
        val pullView: RoomPullView? = activity.findChildView<RoomPullView?>(R.id.room_pull)
        if (pullView != null) {
            pullView.setRoomTabLayout(activity.tabLayout)
        }
    }
}
