/*
 * Tests that a room's song list button opens the song screen with a two-page pager whose second
 * page is the waiting list. waitingPage enters a room from server room info, opens the song
 * screen, switches the pager to page 1 and lets the main thread settle. It then returns the
 * WaitingFragment found among that screen's fragments. The @After leave call runs after each test,
 * so every test starts outside any room.
 */
package com.daldatia.page.live.selrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.waiting.WaitingFragment;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class SelroVexActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    /** Room 1001's song book (its song list button) on its waiting list page. */
    public static WaitingFragment waitingPage() {
        // isNeedPwd -1 is the answer the verify test reads as "no password needed", so the room
        // opens straight away with no keypad in between.
        return waitingPage("{\"id\":1001,\"isNeedPwd\":-1}");
    }

    /** As waitingPage, in the room the server's info (roomInfoJson) gives. */
    public static WaitingFragment waitingPage(String roomInfoJson) {
        RoomActivity room = LiveRooms.enterRoomWithInfo(roomInfoJson);
        room.openSelroVex(1);
        SelroVexActivity songs = LiveRooms.next(room, SelroVexActivity.class);
        assertEquals(1001, songs.getIntent().getIntExtra("roomId", 0));
        assertEquals(2, songs.getViewPager().getAdapter().getCount());
        songs.getViewPager().setCurrentItem(1);
        // Idling lets the page-1 fragment be created and attached before the fragment manager is
        // searched; without it the loop could find nothing and return null.
        LiveRooms.idle();
        for (Fragment f : songs.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaitingFragment) {
                return (WaitingFragment) f;
            }
        }
        return null;
    }

    @Test
    public void roomsSongListOpensTheSongBookAndTheWaitingList() {
        WaitingFragment waiting = waitingPage();
        assertTrue(waiting.isResumed());
        // the song book's tab and the waiting list's tab read apart
        View screen = waiting.requireActivity().getWindow().getDecorView();
        assertTrue(Screens.shows(screen, "Song book") && Screens.shows(screen, "Requested songs(0)"));
    }
}
