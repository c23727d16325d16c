/*
 * Opens the member dialog from the first room row of the Live tab and checks that it is for room
 * 2002. It also checks that the dialog shows the room name, member count and member names from the
 * stored details, and that its enter button opens that room. The room details, sign-in and room
 * list replies are stored before the test runs.
 */
package app.roomdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.roomlist.RoomTabFragmentTest;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RoomDetailFragmentTest {
    @BeforeClass
    public static void serve() throws java.io.IOException {
        // The room's details with its two members, from the server stand-in.
        server.AppServer server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_room_setting_detail",
                "{\"roomName\":\"Night Owls\",\"roomPeopleNum\":2,\"roomOtherPeopleNum\":2,\"memberList\":[{\"a1\":\"3001\",\"a2\":\"Ann\"},{\"a1\":\"3002\",\"a2\":\"Bo\"}]}");
        com.lorvevo.app.kge.AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        // The same room list as RoomTabFragmentTest, so the first row is room 2002.
        com.lorvevo.app.kge.AppStartTest.store(server, "save_system_room_list", RoomTabFragmentTest.ROOMS);
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomRowsMembersButtonShowsTheRoomAndItsEnterButtonEntersIt() throws java.io.IOException {
        HomeActivity home = LiveRooms.home();
        View row = RoomTabFragmentTest.firstRoomRow(home);
        // The click on the row's members button is followed by an idle, so the dialog's fragment
        // has been added before it is searched for.
        row.findViewById(R.id.room_item_tv_7).performClick();
        LiveRooms.idle();
        RoomDetailFragment members = null;
        // The dialog sits two fragment managers down, as a child of one of the room tabs' child
        // fragments. Each child's own children are therefore searched, and the last match is kept.
        for (Fragment f : LiveRooms.roomTabs(home).getChildFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                if (g instanceof RoomDetailFragment) {
                    members = (RoomDetailFragment) g;
                }
            }
        }
        assertEquals(2002, members.requireArguments().getInt("roomId"));
        // An effectively final copy of members, for the lambda below.
        RoomDetailFragment shown = members;
        // The members' rows show their names.
        assertTrue(testing.Screens.await(() -> com.lorvevo.app.kge.AppStartTest.texts(shown.getDialog().findViewById(R.id.rv)).containsAll(java.util.List.of("Ann", "Bo"))));
        assertEquals("Night Owls", ((TextView) members.getDialog().findViewById(R.id.roomName)).getText().toString());
        // The stored details give 2 for both roomPeopleNum and roomOtherPeopleNum, so this check
        // cannot tell which of the two the count shows.
        assertEquals("2", ((TextView) members.getDialog().findViewById(R.id.memberCount)).getText().toString());
        View dialog = members.getDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(home, "room_members", dialog);
        // the room's name and the dialog's two buttons read on its white
        for (String text : new String[] {"Night Owls", home.getString(R.string.dia_cancel_str), home.getString(R.string.app_k_room_88)}) {
            assertTrue(text, testing.Screens.sees(dialog, text));
        }

        members.getDialog().findViewById(R.id.enterRoom).performClick();
        // LiveRooms.next returns the RoomActivity started by the enter button, which must be for
        // the room the dialog was opened for.
        RoomActivity room = LiveRooms.next(home, RoomActivity.class);
        assertEquals(2002, room.getRoomId());
    }
}
