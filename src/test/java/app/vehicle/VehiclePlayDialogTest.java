package app.vehicle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.room.parking.ParkingFragment;
import app.room.parking.ParkingFragmentTest;

@RunWith(AndroidJUnit4.class)
public class VehiclePlayDialogTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void parkedVehiclesPlayBuildsItsPlayerAndTheCloseButtonEndsIt() {
        ParkingFragment parking = ParkingFragmentTest.parkingTab();
        parking.onParkingAction(7);
        LiveRooms.idle();
        VehiclePlayDialog play = (VehiclePlayDialog) parking.getChildFragmentManager().getFragments().get(0);
        assertTrue(play.player.isInitialized());

        play.getDialog().findViewById(R.id.dialog_vehicle_play_iv2).performClick();
        LiveRooms.idle();
        assertFalse(play.isAdded());
    }
}
