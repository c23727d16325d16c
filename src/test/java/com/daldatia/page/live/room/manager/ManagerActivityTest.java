package com.daldatia.page.live.room.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class ManagerActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void managersRowOfARoomAboveLevelOneOpensTheManagers() {
        SetupRoomActivity setup = LiveRooms.setupRoom("{\"roomName\":\"Night Owls\",\"level\":2,\"roomImg\":\"cover.png\"}");
        assertEquals(View.VISIBLE, setup.findViewById(R.id.create_room_cl8).getVisibility());
        setup.findViewById(R.id.create_room_cl8).performClick();
        ManagerActivity managers = LiveRooms.next(setup, ManagerActivity.class);
        assertEquals(1001, managers.getIntent().getIntExtra("roomId", 0));
        assertEquals("cover.png", managers.getIntent().getStringExtra("roomCover"));
        ViewPager pager = managers.findViewById(R.id.manager_view_pager);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
