package com.daldatia.page.live.room.detail;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.detail.admintor.AdminActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.audio3.HeroCommonManager;
import app.live.room.BanType;
import app.live.room.RoomSetting;

@RunWith(AndroidJUnit4.class)
public class DetailActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void newRoomsDetailsOpenFromTheRoomMenuAndListItsMutedUsers() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1,\"roomType\":2}");
        room.onCount(RoomActivity.MenuAction.DETAIL.getId());
        DetailActivity detail = LiveRooms.next(room, DetailActivity.class);
        assertEquals(1001, detail.getIntent().getIntExtra("room_id", 0));

        LiveRooms.settle();
        // The server's room setting, as the view model hands it on through the shared cache.
        RoomSetting setting = new Gson().fromJson("{\"roomName\":\"Night Owls\",\"level\":2}", RoomSetting.class);
        ((MutableLiveData<Object>) HeroCommonManager.profileCache.liveData).setValue(setting);
        LiveRooms.idle();
        detail.findViewById(R.id.personal_room_detail_cl10).performClick();
        AdminActivity muted = LiveRooms.next(detail, AdminActivity.class);
        assertEquals(BanType.BAN_TO_POST, muted.getIntent().getSerializableExtra("ban_type"));
    }
}
