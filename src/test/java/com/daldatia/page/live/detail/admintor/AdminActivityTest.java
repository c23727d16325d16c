/*
 * Stubs the room's block list with two entries and opens room 1001's setup page with a given
 * setting. It taps the blocked-users row and checks that the admin page receives BLOCKADE and the
 * room id, and that its title is the block-list string. Each of the two rows must show a Remove
 * label that lies within the screen.
 */
package com.daldatia.page.live.detail.admintor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.room.BanType;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdminActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomSettingsBlockedRowOpensTheRoomsBlockList() throws java.io.IOException {
        // The two entries under "a" give the two rows that the loop at the end walks.
        LiveRooms.answer("room_blockade_list", "{\"status\":1,\"a\":[{\"a1\":\"2002\",\"a3\":\"Bea\",\"a4\":\"3\",\"a5\":\"Ann\",\"a6\":\"12:00\"},"
                + "{\"a1\":\"2003\",\"a3\":\"Cid\",\"a4\":\"5\",\"a5\":\"Ann\",\"a6\":\"13:00\"}]}");
        // setupRoom builds the page directly with room id 1001 and this setting, so no room has to
        // be entered first.
        SetupRoomActivity setup = LiveRooms.setupRoom("{\"roomName\":\"Night Owls\",\"blockUserTip\":\"2 blocked\"}");
        setup.findViewById(R.id.create_room_cl6).performClick();
        AdminActivity admin = LiveRooms.next(setup, AdminActivity.class);
        assertEquals(BanType.BLOCKADE, admin.getIntent().getSerializableExtra("ban_type"));
        assertEquals(1001, admin.getIntent().getIntExtra("room_id", 0));
        assertEquals(admin.getString(R.string.live_room_block_list), admin.getTopBar().centerTitle.getText().toString());
        // each blocked user is one row with its Remove beside the name
        android.view.View screen = admin.getWindow().getDecorView();
        // Waits for the second name so that both rows are bound before their children are indexed
        // below.
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(screen, "Cid")));
        com.lorvevo.app.kge.AppStartTest.picture(admin, "room_block_list");
        androidx.recyclerview.widget.RecyclerView list = app.live.waiting.WaitingFragmentTest.findList(screen);
        // getChildAt counts attached children, so indexes 0 and 1 reach the two rows. Each label
        // must both equal the remove string and lie within the screen.
        for (int i = 0; i < 2; i++) {
            android.widget.TextView remove = list.getChildAt(i).findViewById(R.id.tv8);
            assertTrue(admin.getString(R.string.remove).contentEquals(remove.getText()) && testing.Screens.onScreen(remove));
        }
    }
}
