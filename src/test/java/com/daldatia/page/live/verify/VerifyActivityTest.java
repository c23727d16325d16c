/*
 * Drives a password-locked room from start to finish. The first enter_room answer asks for a
 * password, so opening the room starts VerifyActivity. The test types on its keypad and checks
 * that delete removes the last digit. It then changes the server's answer, so finishing the
 * password opens RoomActivity and the keypad screen finishes. The @After leave call clears room
 * state between tests.
 */
package com.daldatia.page.live.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.Screens;


import java.time.Duration;

@RunWith(AndroidJUnit4.class)
public class VerifyActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void aLockedRoomOpensWithTheRightPassword() {
        // The server's first answer: the room needs a password, so the keypad slides in.
        LiveRooms.answer("enter_room", "{\"id\":1001,\"isNeedPwd\":1,\"createrName\":\"Ann\"}");
        HomeActivity home = LiveRooms.home();
        RoomActivity.openRoom(home, 1001);
        VerifyActivity verify = LiveRooms.next(home, VerifyActivity.class);
        assertEquals(1001, verify.getIntent().getIntExtra("room_id", 0));
        // The keypad slides in (its frames run as the looper's clock moves).
        assertTrue(Screens.await(() -> verify.getRootView().getVisibility() == View.VISIBLE));
        // One more second of looper time lets the slide-in's remaining frames run, so the keypad
        // buttons are in place before they are pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        verify.findViewById(R.id.verify_room_num_1).performClick();
        verify.findViewById(R.id.verify_room_num_2).performClick();
        // With two digits typed, iv4 reads as selected, and a single delete clears it, leaving "1"
        // as the password.
        assertTrue(verify.findViewById(R.id.verify_room_iv4).isSelected());
        verify.findViewById(R.id.verify_room_num_del).performClick();
        assertFalse(verify.findViewById(R.id.verify_room_iv4).isSelected());
        assertEquals("1", verify.getPasswordBuilder().toString());

        // The server's answer to the right password: no password needed (-1), so the room opens with its info.
        LiveRooms.answer("enter_room", "{\"isNeedPwd\":-1,\"roomType\":2}");
        // The answer is swapped before these clicks. Typing 2, 3 and 4 after the remaining "1"
        // makes "1234", and the test expects that to send the request whose reply opens the room.
        verify.findViewById(R.id.verify_room_num_2).performClick();
        verify.findViewById(R.id.verify_room_num_3).performClick();
        verify.findViewById(R.id.verify_room_num_4).performClick();
        assertTrue(Screens.await(() -> shadowOf(verify).peekNextStartedActivity() != null));
        RoomActivity room = LiveRooms.next(verify, RoomActivity.class);
        // The keypad screen finishes itself once it has started the room.
        assertTrue(verify.isFinishing());
        assertEquals(1001, room.getRoomId());
    }
}
