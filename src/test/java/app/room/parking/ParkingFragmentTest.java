package app.room.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.vehicle.VehiclePlayDialog;

@RunWith(AndroidJUnit4.class)
public class ParkingFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    /** The parking tab (the third) of a room whose info shows vehicles. */
    public static ParkingFragment parkingTab() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1,\"showVehicle\":1}");
        assertEquals(3, room.getViewPager().getAdapter().getCount());
        room.getViewPager().setCurrentItem(2);
        LiveRooms.idle();
        ParkingFragment parking = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParkingFragment) {
                parking = (ParkingFragment) f;
            }
        }
        assertTrue(parking.isResumed());
        return parking;
    }

    @Test
    public void roomThatShowsVehiclesHasAParkingTabWhoseActionPlaysTheVehicle() {
        ParkingFragment parking = parkingTab();

        parking.onParkingAction(7);
        LiveRooms.idle();
        VehiclePlayDialog play = (VehiclePlayDialog) parking.getChildFragmentManager().getFragments().get(0);
        assertEquals(Integer.valueOf(7), play.playVersion);
    }
}
