package com.daldatia.page.live.chat;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.chat.ChatFragment;

@RunWith(AndroidJUnit4.class)
public class PrivateChatActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomsMessageButtonOpensThePrivateChatList() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        room.findViewById(R.id.room_iv5).performClick();
        PrivateChatActivity chat = LiveRooms.next(room, PrivateChatActivity.class);
        Fragment content = chat.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(content instanceof ChatFragment);
        assertTrue(content.requireArguments().containsKey("live_type"));
    }
}
