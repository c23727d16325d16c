/*
 * Passes GiftDialog offset callbacks to RoomActivity: each offset y animates the activity's root
 * view from its current vertical scroll to that value plus y.
 */
package app.live.room;

import com.daldatia.page.live.room.RoomActivity;
import gift2.GiftDialog;

public final class ScrollOffsetListener implements GiftDialog.OffsetListener {
    public final RoomActivity activity;

    public ScrollOffsetListener(RoomActivity activity) {
        this.activity = activity;
    }

    /**
     * A negative y scrolls up: from 300 with y = -120 the animated range is 300 to 180.
     */
    @Override // gift2.GiftDialog.OffsetListener
    public void onOffset(int y) {
        // scroll from the current position down by the given offset
        this.activity.animateScroll(new int[]{this.activity.getRootView().getScrollY(), this.activity.getRootView().getScrollY() + y});
    }
}
