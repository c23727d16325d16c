/*
 * Enters room 1001, picks the setting entry from the room menu, and checks that the setup page
 * opens with the room's id and the edit form's title.
 */
package com.daldatia.page.live.main.setupRoom;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class SetupRoomActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomMenusSettingOpensTheRoomsEditForm() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        // onCount with SETTING's id runs the menu action without tapping the menu.
        room.onCount(RoomActivity.MenuAction.SETTING.getId());
        SetupRoomActivity setup = LiveRooms.next(room, SetupRoomActivity.class);
        // With a default of 0, a missing extra fails instead of matching.
        assertEquals(1001, setup.getIntent().getIntExtra("room_id", 0));
        assertEquals(setup.getString(R.string.app_k_room_27_1), setup.getTopBar().centerTitle.getText().toString());
    }
}
