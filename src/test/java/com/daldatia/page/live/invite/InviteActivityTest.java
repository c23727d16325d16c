package com.daldatia.page.live.invite;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class InviteActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomSettingsInviteRowOpensTheRoomsInvitations() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        room.onCount(RoomActivity.MenuAction.SETTING.getId());
        SetupRoomActivity setup = LiveRooms.next(room, SetupRoomActivity.class);
        setup.findViewById(R.id.create_room_cl4).performClick();
        InviteActivity invite = LiveRooms.next(setup, InviteActivity.class);
        assertEquals(1001, invite.getIntent().getIntExtra("room_id", 0));
        assertEquals(invite.getString(R.string.friend), invite.getTopBar().centerTitle.getText().toString());
    }
}
