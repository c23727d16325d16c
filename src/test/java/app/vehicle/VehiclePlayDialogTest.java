/*
 * Starts the app from MainActivity with vehicle answers registered and waits until vehicle version
 * 3 is stored and the splash has moved on. It then brings a user with vehicle 7 into a room's
 * parking tab and taps that user's vehicle icon. It checks that the VehiclePlayDialog shows an
 * SVGA animation with its close button on screen and that the close button removes the dialog. The
 * server is started once for the class, and each test leaves the room afterwards. Room, list and
 * row helpers come from LiveRooms, ParkingFragmentTest and WaitingFragmentTest.
 */
package app.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.MainActivity;
import com.opensource.svgaplayer.SVGADrawable;
import com.welrafen.okelive.QueueUser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.nio.charset.StandardCharsets;

import app.live.room3.OkeLiveImpl;
import app.live.waiting.WaitingFragmentTest;
import app.room.parking.ParkingFragment;
import app.room.parking.ParkingFragmentTest;
import app.util.GamePrefs;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VehiclePlayDialogTest {
    @BeforeClass
    public static void serve() throws IOException {
        AppStartTest.serve();
        // Registered once for the class, before any test starts the app.
        LiveRooms.answer("show_auth", "{\"a\":2}");
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void aParkedVehiclePlaysFromTheConfigTheAppFetchedAtStartAndTheCloseButtonEndsIt() throws IOException {
        // the server's vehicle list (version 3, two vehicles) and their animation files
        LiveRooms.answer("user_vehicle_list", "{\"vehicleVersion\":3}");
        LiveRooms.answer("all_vehicle_list", "{\"vehicleVersion\":3,\"vehicle\":["
                + "{\"id\":7,\"name\":\"Red car\",\"filePath\":\"" + LiveRooms.SERVER + "get_vehicle_file_7\"},"
                + "{\"id\":8,\"name\":\"Blue car\",\"filePath\":\"" + LiveRooms.SERVER + "get_vehicle_file_8\"}]}");
        // The two file answers are keyed by vehicle ids 7 and 8, matching the filePath each list
        // entry points to.
        LiveRooms.answer("vehicle_file_7", "{\"svga\":\"red car\"}");
        LiveRooms.answer("vehicle_file_8", "{\"svga\":\"blue car\"}");
        Intent launch = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        MainActivity splash = LiveRooms.start(MainActivity.class, launch);
        // -1 is the default while nothing is stored. Reaching 3 shows that the version from the
        // vehicle lists was saved during start-up.
        assertTrue(Screens.await(() -> GamePrefs.getInt2("KURO_VEHICLE_VERSION", -1) == 3));
        // Each poll advances the looper by 200 ms until the splash has started its next activity.
        assertTrue(Screens.await(() -> { // the splash's time, then the first run's guide
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).getNextStartedActivity() != null;
        }));

        ParkingFragment parking = ParkingFragmentTest.parkingTab();
        QueueUser bea = new QueueUser();
        bea.userId = 1003;
        // userData is the user's JSON as UTF-8 bytes. vehicleId 7 ties this user to the Red car
        // entry in the list.
        bea.userData = "{\"nickName\":\"Bea\",\"vehicleId\":7}".getBytes(StandardCharsets.UTF_8);
        // Feeds the user into the live instance as an entry. The room then shows one vehicle view
        // and the parking list shows one row.
        OkeLiveImpl.sInstance.onUserEnter(bea);
        RoomActivity room = (RoomActivity) parking.requireActivity();
        assertTrue(Screens.await(() -> room.getVehiclesView().getChildCount() == 1)); // Bea's car drives in
        RecyclerView list = WaitingFragmentTest.findList(parking.requireView());
        // The single parking row shows the nickname taken from userData.
        assertEquals(List.of("Bea"), WaitingFragmentTest.rowTexts(list, R.id.parking_item_tv1));
        // Tapping the row's second image opens the play dialog as a child fragment of the parking
        // tab.
        list.getChildAt(0).findViewById(R.id.parking_item_iv2).performClick();
        LiveRooms.idle();
        // The dialog is read as the parking tab's first child fragment.
        VehiclePlayDialog play = (VehiclePlayDialog) parking.getChildFragmentManager().getFragments().get(0);
        VehiclePlayHelper player = (VehiclePlayHelper) play.player.getValue();
        // Waiting for an SVGADrawable shows that the animation was set on the vehicle image.
        assertTrue(Screens.await(() -> player.getVehicleImage().getDrawable() instanceof SVGADrawable));

        // the car plays over the room, its close button on the screen
        assertTrue(Screens.onScreen(player.getVehicleImage()) && Screens.onScreen(play.getDialog().findViewById(R.id.dialog_vehicle_play_iv2)));
        AppStartTest.picture(room, "vehicle_play", play.getDialog().getWindow().getDecorView());
        // Clicking the close button and idling removes the dialog, so it is no longer added.
        play.getDialog().findViewById(R.id.dialog_vehicle_play_iv2).performClick();
        LiveRooms.idle();
        assertFalse(play.isAdded());
    }
}
