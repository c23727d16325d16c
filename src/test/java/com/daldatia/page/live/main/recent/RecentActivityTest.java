/*
 * Opens My rooms from the home screen's Live tab and checks that its tab strip sits near the top.
 * It then follows two more links. The first opens the recent rooms page, whose two stubbed rooms
 * must appear separated only by a thin gap. The second opens the same activity titled as managed
 * rooms.
 */
package com.daldatia.page.live.main.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screens;

import app.liveroom.MyRoomFragment;
import app.liveroom.MyRoomFragmentTest;

@RunWith(AndroidJUnit4.class)
public class RecentActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    /** The Live tab's tabs are seen above My rooms; the recent rooms page lists the server's two rooms. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myRoomsMoreLinksOpenTheRecentAndTheManagedRooms() throws Exception {
        LiveRooms.answer("SeeAllRecentBrowseRoom", "{\"roomList\":[{\"roomId\":11,\"roomName\":\"Night Songs\",\"roomOwnerNickName\":\"Anna\"},"
                + "{\"roomId\":12,\"roomName\":\"Morning Duets\",\"roomOwnerNickName\":\"Ben\"}]}");
        HomeActivity home = LiveRooms.home();
        // Setting the static path after home starts, and before the link is tapped, sends the
        // recent page's fetch to the stub.
        com.daldatia.base.ApiPaths.SeeAllRecentBrowseRoomPath = LiveRooms.SERVER + "SeeAllRecentBrowseRoom";
        MyRoomFragment mine = MyRoomFragmentTest.openMyRooms(home);
        com.lorvevo.app.kge.AppStartTest.picture(home, "live_my_rooms");
        android.view.View tabs = mine.requireParentFragment().requireView().findViewById(R.id.tb);
        int[] at = new int[2];
        tabs.getLocationOnScreen(at);
        // at[1] is the strip's top in screen pixels. A value under 500 of the 1920 px height (640
        // dp × 3) places it in the upper part of the screen rather than the bottom.
        assertTrue(Screens.onScreen(tabs) && tabs.getHeight() > 0 && at[1] < 500); // above the rooms, not at the foot
        mine.requireView().findViewById(R.id.my_room_tv5).performClick();
        RecentActivity recent = LiveRooms.next(home, RecentActivity.class);
        assertEquals(recent.getString(R.string.app_k_room_76), recent.getTopBar().centerTitle.getText().toString());
        android.view.View root = recent.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(root, "Night Songs") && Screens.sees(root, "Morning Duets")));
        com.lorvevo.app.kge.AppStartTest.picture(recent, "recent_rooms");
        // the two rooms are parted by a thin line, not a band
        android.view.View first = Screens.withText(root, "Night Songs"), second = Screens.withText(root, "Morning Duets");
        // Climbs both views one level per pass until they share a parent. The loop ends at sibling
        // row views only when the two texts sit at the same depth.
        while (first.getParent() != second.getParent()) {
            first = (android.view.View) first.getParent();
            second = (android.view.View) second.getParent();
        }
        // A gap of under 8 px between the first row's bottom and the second row's top passes as a
        // divider line; a wider band fails.
        assertTrue(second.getTop() - first.getBottom() < 8);

        mine.requireView().findViewById(R.id.my_room_tv8).performClick();
        // next() reads the newest intent that home started, so this is the page opened by the
        // second link.
        RecentActivity managed = LiveRooms.next(home, RecentActivity.class);
        assertEquals(managed.getString(R.string.app_k_room_77), managed.getTopBar().centerTitle.getText().toString());
    }
}
