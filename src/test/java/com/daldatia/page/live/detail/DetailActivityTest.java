/*
 * Opens the detail page from a visitor's room menu with the server's room details stubbed. It
 * checks the room id passed in the intent and that the ban-list section is hidden. It also checks
 * that the fetched name and id appear and that the back button lies within the screen.
 */
package com.daldatia.page.live.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class DetailActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomMenusDetailOpensTheRoomDetailsForAVisitor() {
        LiveRooms.answer("room_detail", "{\"a1\":\"Night Owls\",\"a2\":1001,\"a4\":\"Sing along\"}"); // the server's details of the room
        RoomActivity room = LiveRooms.enterRoom(1001);
        // Calling onCount with the DETAIL id runs the menu action directly, without tapping a
        // menu.
        room.onCount(RoomActivity.MenuAction.DETAIL.getId());
        DetailActivity detail = LiveRooms.next(room, DetailActivity.class);
        // With a default of 0, a missing extra fails the check instead of matching 1001.
        assertEquals(1001, detail.getIntent().getIntExtra("room_id", 0));
        // A visitor sees no ban lists.
        assertNotEquals(View.VISIBLE, detail.findViewById(R.id.detail_cl4).getVisibility());

        // Polled because the name comes from the stubbed answer and is filled in after the page
        // has started.
        assertTrue(Screens.await(() -> "Night Owls".equals(((TextView) detail.findViewById(R.id.detail_tv2)).getText().toString())));
        assertEquals("1001", ((TextView) detail.findViewById(R.id.detail_tv10)).getText().toString());
        // its back button lies on the screen
        assertTrue(Screens.onScreen(detail.findViewById(R.id.detail_iv1)));
    }
}
