package com.daldatia.page.live.selrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.waiting.WaitingFragment;

@RunWith(AndroidJUnit4.class)
public class SelroVexActivityTest {
    @Test
    public void roomsSongListOpensTheSongBookAndTheWaitingList() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        room.openSelroVex(1);
        SelroVexActivity songs = LiveRooms.next(room, SelroVexActivity.class);
        assertEquals(1001, songs.getIntent().getIntExtra("roomId", 0));
        assertEquals(2, songs.getViewPager().getAdapter().getCount());

        songs.getViewPager().setCurrentItem(1);
        LiveRooms.idle();
        boolean waiting = false;
        for (Fragment f : songs.getSupportFragmentManager().getFragments()) {
            waiting |= f instanceof WaitingFragment && f.isResumed();
        }
        assertTrue(waiting);
    }
}
