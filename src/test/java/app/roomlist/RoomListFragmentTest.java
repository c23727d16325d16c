package app.roomlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.SignedIn;

/**
 * The standalone Live room page (nothing in the app opens it; a plain host adds it): unlike the
 * Live tab's lists (RoomTabFragmentTest, whose row enters its room by the same code) it titles
 * itself and lists the rooms in its own list.
 */
@RunWith(AndroidJUnit4.class)
public class RoomListFragmentTest {
    private static server.AppServer server;

    /** The server's room list (system_room_list) in the stand-in the app starts with. */
    @BeforeClass
    public static void serve() throws java.io.IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_system_room_list",
                "{\"list\":[{\"a1\":2003,\"a2\":\"Early Birds\",\"a17\":3}]}");
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void theRoomPageTitlesItselfAndListsTheServersRoomsInItsOwnList() {
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomListFragment page = new RoomListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LiveRooms.settle();
        assertEquals(host.getString(R.string.live_title), page.getTopBar().centerTitle.getText().toString());

        RecyclerView list = page.requireView().findViewById(R.id.room_main_rv1);
        assertTrue(testing.Screens.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return testing.Screens.shows(list, "Early Birds");
        }));
    }

    @Test
    public void aRowScrolledBackIntoUseForADisplayTypeOneRoomShowsItsSongIcon() throws java.io.IOException {
        // Ten rooms of display type 0 (the song icon hidden), then one of display type 1.
        StringBuilder rooms = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rooms.append("{\"a1\":").append(3000 + i).append(",\"a2\":\"Room ").append(i).append("\",\"a17\":2,\"a18\":0},");
        }
        com.lorvevo.app.kge.AppStartTest.store(server, "save_system_room_list",
                "{\"list\":[" + rooms + "{\"a1\":3011,\"a2\":\"Late Owls\",\"a17\":2,\"a18\":1}]}");
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomListFragment page = new RoomListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LiveRooms.settle();
        RecyclerView list = page.requireView().findViewById(R.id.room_main_rv1);
        // A short list from its top, scrolled a row at a time: the rows that leave the top are bound again below.
        list.scrollToPosition(0);
        assertTrue(testing.Screens.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 240);
            list.scrollBy(0, 80);
            return testing.Screens.shows(list, "Late Owls");
        }));
        // Its row shows the song icon that the rows before it hid.
        View row = testing.Screens.row(list, "Late Owls");
        assertEquals(1f, row.findViewById(R.id.room_item_iv4).getAlpha(), 0f);
    }
}
