/*
 * Checks the home page's Live tab: its three room tabs, how each room row looks on an xxhdpi
 * screen, and that clicking a row enters its room. The test server is shared by the class, with
 * ROOMS and the sign-in reply stored once before any test. firstRoomRow finds and lays out the
 * first popular room row, and RoomDetailFragmentTest uses it as well. The room is left after every
 * test.
 */
package app.roomlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import java.io.IOException;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;

@RunWith(AndroidJUnit4.class)
public class RoomTabFragmentTest {
    /** The Live tab's popular rooms as the stand-in's system_room_list gives them: 2002 first, then 2003. */
    public static final String ROOMS = "{\"list\":[{\"a1\":2002,\"a2\":\"Night Owls\",\"a17\":5},{\"a1\":2003,\"a2\":\"Early Birds\",\"a17\":3}]}";

    /**
     * Started once before the class's tests and stopped after the last; the stored room list
     * serves both tests.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_system_room_list", ROOMS);
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    /** The first row of the Live tab's popular rooms after the server's page of one room, 2002 (ROOMS, stored in the stand-in). */
    public static View firstRoomRow(HomeActivity home) {
        RoomTabFragment tabs = LiveRooms.roomTabs(home);
        RoomRecyclerFragment popular = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // The popular == null check keeps the first RoomRecyclerFragment found, unlike the
            // other searches in these tests, which keep the last match.
            if (f instanceof RoomRecyclerFragment && popular == null) {
                popular = (RoomRecyclerFragment) f;
            }
        }
        assertNotNull(popular);
        LiveRooms.settle();
        RecyclerView list = popular.requireView().findViewById(R.id.rv);
        // Waits until the adapter holds at least one room, since the list is filled only after the
        // server answers.
        assertTrue(testing.Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // A RecyclerView binds rows only during layout, so without this measure and layout,
        // findViewHolderForAdapterPosition(0) would return null. 720 by 1280 pixels is a 360 by
        // 640 dp screen at xxhdpi's factor of 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Each room is one row: its picture beside its name, song line and count; the search bar shows its hint and Create a room. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void liveTabListsEachRoomAsOneRow() throws IOException {
        HomeActivity home = LiveRooms.home();
        // Called for its effect before the rows are awaited; the result is dropped.
        LiveRooms.roomTabs(home);
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(home.getWindow().getDecorView(), "Early Birds")));
        AppStartTest.picture(home, "live_rooms");
        View row = testing.Screens.row(home.getWindow().getDecorView(), "Night Owls");
        // 80 * 3 is 240 pixels, so at xxhdpi's factor of 3 a row may be at most 80dp tall.
        assertTrue(row.getHeight() <= 80 * 3 && testing.Screens.onScreen(row.findViewById(R.id.room_item_iv1)));
        // "5" is the "a17" value that ROOMS gives Night Owls, and it must appear in that room's
        // row.
        assertTrue(testing.Screens.shows(row, "5") && testing.Screens.shows(row, home.getString(R.string.app_k_room_03)));
        // The hint belongs to the search field of the room tabs' parent fragment, not of the room
        // tabs themselves.
        assertEquals(home.getString(R.string.app_k_room_72), ((TextView) LiveRooms.roomTabs(home).requireParentFragment().requireView().findViewById(R.id.edit_text)).getHint().toString());
        assertTrue(testing.Screens.shows(home.getWindow().getDecorView(), home.getString(R.string.app_k_room_71)));
    }

    @Test
    public void liveTabShowsItsRoomTabsAndARoomsRowEntersTheRoom() {
        HomeActivity home = LiveRooms.home();
        TabLayout titles = LiveRooms.roomTabs(home).requireView().findViewById(R.id.tb);
        // Three tabs, with "My rooms" at index 1.
        assertEquals(3, titles.getTabCount());
        assertEquals("My rooms", titles.getTabAt(1).getText().toString());

        View row = firstRoomRow(home);
        // Night Owls is room 2002, the first entry in ROOMS, which is why the room entered below
        // must be 2002.
        assertEquals("Night Owls", ((TextView) row.findViewById(R.id.room_item_tv1)).getText().toString());
        row.performClick();
        RoomActivity room = LiveRooms.next(home, RoomActivity.class);
        assertEquals(2002, room.getRoomId());
    }
}
