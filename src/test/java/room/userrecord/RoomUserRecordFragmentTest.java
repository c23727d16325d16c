/*
 * Hosts the room's user record list in a bare FragmentActivity with live_type 1, after priming the
 * server with one record. The test waits until a row shows the record's song, taps that row's sing
 * button and looks for a permission dialog among the fragment's child fragments. It then checks
 * that the dialog's title, steps and microphone texts are actually seen in the dialog's own
 * window. The host is built directly, so the fragment runs without any other page around it.
 */
package room.userrecord;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.dialog2.PermissionRequester;

/** The room's list of users' recordings to sing: its rows and their sing button. Nothing hosts it in this version. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RoomUserRecordFragmentTest {
    /** The room's records in the stand-in (GetRoomUserRecordList): Bea's Moon River. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        com.lorvevo.app.kge.AppStartTest.serve();
        LiveRooms.answer("show_auth", "{\"a\":2}");
        // One record, so the list should hold exactly one row that has a song view.
        LiveRooms.answer("room_user_record_list", "{\"a\":[{\"a1\":\"77\",\"a3\":\"Moon River\",\"a4\":\"Bea\",\"a5\":\"92\",\"a6\":\"3:10\"}]}");
    }
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void recordsPageListsTheRecordsAndItsSingButtonTakesTheSong() throws java.io.IOException {
        LiveRooms.home();
        // A plain FragmentActivity gives the fragment a host with no other UI around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomUserRecordFragment records = new RoomUserRecordFragment();
        Bundle args = new Bundle();
        args.putInt("live_type", 1);
        records.setArguments(args);
        // commitNow attaches the fragment synchronously, so requireView below already has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        RecyclerView list = records.requireView().findViewById(R.id.rv);
        assertTrue(testing.Screens.await(() -> app.live.waiting.WaitingFragmentTest.rowTexts(list, R.id.room_user_record_item_song).contains("Moon River")));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a song view are skipped; the loop keeps the last matching child.
            if (list.getChildAt(i).findViewById(R.id.room_user_record_item_song) != null) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull("no record row", row);

        row.findViewById(R.id.room_user_record_item_sing).performClick();
        // Idling lets the permission request show its dialog fragment before the child fragments
        // are scanned.
        LiveRooms.idle();
        // Singing needs the microphone: the page asks for it first.
        Fragment ask = null;
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (f instanceof PermissionRequester.PermissionDialogFragment) {
                ask = f;
            }
        }
        assertNotNull("no permission dialog", ask);
        // the prompt is a card of its own: its title, what to do, and the microphone's two steps
        View window = ((androidx.fragment.app.DialogFragment) ask).getDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(host, "microphone_prompt", window);
        for (int text : new int[] {R.string.permission_title, R.string.permission_steps, R.string.permission_03}) {
            assertTrue(host.getString(text), testing.Screens.sees(window, host.getString(text)));
        }
        // tv3's text comes from the layout rather than from one of the strings above, so it is
        // read back from the view and then checked for visibility.
        assertTrue(testing.Screens.sees(window, ((android.widget.TextView) window.findViewById(R.id.tv3)).getText().toString()));
    }
}
