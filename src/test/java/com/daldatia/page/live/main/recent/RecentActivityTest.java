package com.daldatia.page.live.main.recent;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.liveroom.MyRoomFragment;
import app.liveroom.MyRoomFragmentTest;

@RunWith(AndroidJUnit4.class)
public class RecentActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void myRoomsMoreLinksOpenTheRecentAndTheManagedRooms() {
        HomeActivity home = LiveRooms.home();
        MyRoomFragment mine = MyRoomFragmentTest.openMyRooms(home);
        mine.requireView().findViewById(R.id.my_room_tv5).performClick();
        RecentActivity recent = LiveRooms.next(home, RecentActivity.class);
        assertEquals(recent.getString(R.string.app_k_room_76), recent.getTopBar().centerTitle.getText().toString());

        mine.requireView().findViewById(R.id.my_room_tv8).performClick();
        RecentActivity managed = LiveRooms.next(home, RecentActivity.class);
        assertEquals(managed.getString(R.string.app_k_room_77), managed.getTopBar().centerTitle.getText().toString());
    }
}
