package com.daldatia.page.live.room;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class RoomActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomEnteredFromTheListShowsItsNumberAndItsChatAndUserTabs() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        assertEquals(1001, room.getRoomId());
        assertEquals("Room ID 1001", ((TextView) room.findViewById(R.id.room_tv2)).getText().toString());
        // Chat and users; the parking tab only when the room's info allows vehicles.
        assertEquals(2, room.getViewPager().getAdapter().getCount());
    }
}
