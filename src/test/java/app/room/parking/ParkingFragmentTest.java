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
    public void aUserWhoEntersWithAVehicleParksAndTheVehicleTapPlaysIt() {
        ParkingFragment parking = parkingTab();
        QueueUser bea = new QueueUser();
        bea.userId = 1003;
        bea.userData = "{\"nickName\":\"Bea\",\"vehicleId\":7}".getBytes(StandardCharsets.UTF_8);
        OkeLiveImpl.sInstance.onUserEnter(bea);
        LiveRooms.settle();
        RecyclerView list = WaitingFragmentTest.findList(parking.requireView());
        assertEquals(List.of("Bea"), WaitingFragmentTest.rowTexts(list, R.id.parking_item_tv1));

        list.getChildAt(0).findViewById(R.id.parking_item_iv2).performClick();
        LiveRooms.idle();
        VehiclePlayDialog play = (VehiclePlayDialog) parking.getChildFragmentManager().getFragments().get(0);
        assertEquals(Integer.valueOf(7), play.playVersion);
    }
}
