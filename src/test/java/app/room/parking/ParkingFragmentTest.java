/*
 * Enters a room whose info enables vehicles and switches to its parking tab. It then feeds the
 * room's event handler two users who enter with vehicles and one who leaves, checking the parked
 * names after each change. Between those steps it checks the row height on an xxhdpi screen.
 * parkingTab is public and returns the parking fragment after checking that it is resumed.
 */
package app.room.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevo.app.kge.R;
import com.welrafen.okelive.QueueUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.live.room3.OkeLiveImpl;
import app.live.waiting.WaitingFragmentTest;

@RunWith(AndroidJUnit4.class)
public class ParkingFragmentTest {
    @After
    public void leave() {
        // Runs after every test, whatever its outcome, so each test's room is left.
        LiveRooms.leave();
    }

    /** The parking tab (the third) of a room whose info shows vehicles. */
    public static ParkingFragment parkingTab() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1,\"showVehicle\":1}");
        // A room info with showVehicle 1 is expected to give three pages. The parking page is the
        // third, at index 2.
        assertEquals(3, room.getViewPager().getAdapter().getCount());
        room.getViewPager().setCurrentItem(2);
        LiveRooms.idle();
        ParkingFragment parking = null;
        // Keeps the last ParkingFragment among the room's fragments. isResumed then confirms that
        // the selected page is the live one.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParkingFragment) {
                parking = (ParkingFragment) f;
            }
        }
        assertTrue(parking.isResumed());
        return parking;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theUsersWhoEnterWithVehiclesParkAndOneWhoLeavesTakesHisCar() throws Exception {
        ParkingFragment parking = parkingTab();
        QueueUser[] users = new QueueUser[2];
        for (int i = 0; i < 2; i++) {
            users[i] = new QueueUser();
            users[i].userId = 1003 + i;
            // With i 0, user 1003 is "Bea" with vehicle 7; with i 1, user 1004 is "Cal" with
            // vehicle 8. The user data is JSON encoded as UTF-8 bytes.
            users[i].userData = ("{\"nickName\":\"" + (i == 0 ? "Bea" : "Cal") + "\",\"vehicleId\":" + (7 + i) + "}").getBytes(StandardCharsets.UTF_8);
            OkeLiveImpl.sInstance.onUserEnter(users[i]);
        }
        RecyclerView list = WaitingFragmentTest.findList(parking.requireView());
        // The await's result is not checked here; the assertEquals below reports the list as it
        // stands.
        testing.Screens.await(() -> WaitingFragmentTest.rowTexts(list, R.id.parking_item_tv1).size() == 2);
        assertEquals(List.of("Bea", "Cal"), WaitingFragmentTest.rowTexts(list, R.id.parking_item_tv1));

        // each parked user one 64dp row
        com.lorvevo.app.kge.AppStartTest.picture(parking.requireActivity(), "room_parking");
        // 64dp at xxhdpi's factor of 3 is 192 pixels, so Cal's row must be exactly one 64dp row
        // high.
        assertTrue(testing.Screens.row(list, "Cal").getHeight() == 192 && testing.Screens.shows(list, "Cal"));
        // users[0] is Bea, so only Cal should remain in the parked list.
        OkeLiveImpl.sInstance.onUserExit(users[0]);
        testing.Screens.await(() -> WaitingFragmentTest.rowTexts(list, R.id.parking_item_tv1).size() == 1);
        assertEquals(List.of("Cal"), WaitingFragmentTest.rowTexts(list, R.id.parking_item_tv1));
    }
}
