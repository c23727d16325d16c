package app.liveroom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.roomlist.RoomTabFragment;

@RunWith(AndroidJUnit4.class)
public class MyRoomFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    /** The Live tab's "My rooms" page (position 1 of the room tabs) for a signed-in user. */
    public static MyRoomFragment openMyRooms(HomeActivity home) {
        // the page's call on this test's stand-in (the service paths are built once, at the first app's start)
        com.daldatia.base.ApiPaths.GetRecentBrowseRoomPath = System.getProperty("kge.server") + "GetRecentBrowseRoom";
        RoomTabFragment tabs = LiveRooms.roomTabs(home);
        ((ViewPager) tabs.requireView().findViewById(R.id.room_main_vp1)).setCurrentItem(1);
        LiveRooms.idle();
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof MyRoomFragment) {
                MyRoomFragment mine = (MyRoomFragment) f;
                // The stand-in's answer for a user with no room of his own and no recent rooms: the page's own-room row shows.
                assertTrue(testing.Screens.await(() -> mine.requireView().findViewById(R.id.my_room_group1).getVisibility() == android.view.View.VISIBLE));
                return mine;
            }
        }
        return null;
    }

    @Test
    public void withoutAnOwnRoomTheRoomPictureOpensRoomCreation() {
        HomeActivity home = LiveRooms.home();
        MyRoomFragment mine = openMyRooms(home);
        assertNotNull(mine);
        assertNull(mine.roomId);
        mine.requireView().findViewById(R.id.my_room_iv1).performClick();
        SetupRoomActivity setup = LiveRooms.next(home, SetupRoomActivity.class);
        assertEquals(setup.getString(R.string.app_k_room_78), setup.getTopBar().centerTitle.getText().toString());
    }

    /** The server's two recent rooms and two managed rooms show on the page, each list's link reads, and the create-room picture with its label lies above them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bothRecentRoomsAndTheMoreLinkShow() throws Exception {
        LiveRooms.answer("RecentBrowseRoom", "{\"roomList\":[{\"roomId\":11,\"roomName\":\"Night Songs\",\"roomOwnerNickName\":\"Ann\",\"onlineUserNum\":\"5\",\"isEncryptionRoom\":1},{\"roomId\":12,\"roomName\":\"Morning Duets\"}],"
                + "\"manageAndInvitedList\":[{\"roomId\":13,\"roomName\":\"Jazz Club\"},{\"roomId\":14,\"roomName\":\"Choir\"}]}");
        HomeActivity home = LiveRooms.home();
        MyRoomFragment mine = openMyRooms(home);
        android.view.View root = home.getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(home, "live_my_rooms_two"); // lays the page out, as a frame does
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(root, "Night Songs") && testing.Screens.sees(root, "Morning Duets")
                && testing.Screens.sees(root, home.getString(R.string.app_k_room_76)) && testing.Screens.sees(root, home.getString(R.string.app_k_room_71))));
        assertTrue(testing.Screens.onScreen(mine.requireView().findViewById(R.id.my_room_iv1)));
        assertTrue(testing.Screens.sees(root, "Jazz Club") && testing.Screens.sees(root, "Choir") && testing.Screens.sees(root, home.getString(R.string.app_k_room_77)));
    }
}
