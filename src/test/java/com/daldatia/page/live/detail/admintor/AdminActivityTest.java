package com.daldatia.page.live.detail.admintor;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.room.BanType;

@RunWith(AndroidJUnit4.class)
public class AdminActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomSettingsBlockedRowOpensTheRoomsBlockList() {
        SetupRoomActivity setup = LiveRooms.setupRoom("{\"roomName\":\"Night Owls\",\"blockUserTip\":\"2 blocked\"}");
        setup.findViewById(R.id.create_room_cl6).performClick();
        AdminActivity admin = LiveRooms.next(setup, AdminActivity.class);
        assertEquals(BanType.BLOCKADE, admin.getIntent().getSerializableExtra("ban_type"));
        assertEquals(1001, admin.getIntent().getIntExtra("room_id", 0));
        assertEquals(admin.getString(R.string.live_room_block_list), admin.getTopBar().centerTitle.getText().toString());
    }
}
