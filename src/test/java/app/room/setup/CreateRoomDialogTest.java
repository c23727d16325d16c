/*
 * From the My rooms page, opens the room setup page and checks its labelled rows and that the name
 * field sits below the top bar. It then opens the mic mode dialog, checks its title, its three
 * modes and its layout, and picks the second mode. Finally it checks that the setup row shows the
 * chosen mode and that the dialog has gone.
 */
package app.room.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.liveroom.MyRoomFragment;
import app.liveroom.MyRoomFragmentTest;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CreateRoomDialogTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void newRoomsMicModeRowOffersTheModesAndTakesTheChosenOne() throws java.io.IOException {
        HomeActivity home = LiveRooms.home();
        MyRoomFragment mine = MyRoomFragmentTest.openMyRooms(home);
        mine.requireView().findViewById(R.id.my_room_iv1).performClick();
        // LiveRooms.next returns the SetupRoomActivity that the click started.
        SetupRoomActivity setup = LiveRooms.next(home, SetupRoomActivity.class);
        // the rows are labelled, and the name field lies under the top bar's title, not over it
        View root = setup.getWindow().getDecorView();
        for (int label : new int[] {R.string.app_k_room_81, R.string.app_k_room_83_1, R.string.app_k_room_84}) {
            assertTrue(Screens.sees(root, setup.getString(label)));
        }
        View name = setup.findViewById(R.id.create_room_tv2);
        int[] at = new int[2];
        int[] bar = new int[2];
        name.getLocationOnScreen(at);
        setup.getTopBar().getLocationOnScreen(bar);
        // getLocationOnScreen fills in x then y. The name's top, at[1], must be at or below the
        // bar's bottom edge, which is its top plus its height. For example, a bar at y 72 with
        // height 168 needs the name at y 240 or lower.
        assertTrue(Screens.onScreen(name) && at[1] >= bar[1] + setup.getTopBar().getHeight());

        setup.findViewById(R.id.create_room_cl1).performClick();
        LiveRooms.idle();
        // Takes the first fragment in the setup page's manager, which must be the dialog the click
        // opened; any other fragment there would fail the cast.
        CreateRoomDialog modes = (CreateRoomDialog) setup.getSupportFragmentManager().getFragments().get(0);
        assertEquals(setup.getString(R.string.app_k_room_81),
                ((TextView) modes.requireView().findViewById(R.id.dialog_create_room_tv1)).getText().toString());
        assertEquals(3, modes.items.size());
        // the title over the modes, each a row with its check mark place, and Cancel: dark on the dialog's white
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View window = modes.requireDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(setup, "create_room_modes", window);
        View row = Screens.row(window, modes.items.get(1).title);
        // The row must be shorter than a third of its width; for example, a row 900 pixels wide
        // must be under 300 pixels tall.
        assertTrue(Screens.sees(window, "Cancel") && Screens.onScreen(row) && row.getHeight() < row.getWidth() / 3);

        // Calls the dialog's item listener directly with the second mode at position 1, instead of
        // clicking its row.
        modes.onItemClick(modes.requireView(), modes.items.get(1), 1);
        LiveRooms.idle();
        assertEquals(modes.items.get(1).title,
                ((TextView) setup.findViewById(R.id.create_room_cl1).findViewById(R.id.room_setting_item_description)).getText().toString());
        // A null lookup by the dialog's own tag shows that choosing a mode dismissed it.
        assertNull(setup.getSupportFragmentManager().findFragmentByTag(modes.getTag()));
    }
}
