/*
 * Enters room 1001 as the signed-in user and saves two private chats through ChatManager, with
 * senders on opposite sides. It then opens the private chat list from the room's message button.
 * The test checks that the list page hosts a ChatFragment with a "live_type" argument, shows both
 * messages, and keeps each row compact. LiveRooms.leave in the @After hook closes every page and
 * clears shared room state before the next test.
 */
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

import android.view.View;
import app.chat.ChatFragment;
import app.chat2.ChatManager;
import app.chatmodel.ChatMessage;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PrivateChatActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomsMessageButtonOpensThePrivateChatList() throws java.io.IOException {
        RoomActivity room = LiveRooms.enterRoom(1001);
        // two chats, to Bea and from Cid, each one row
        LiveRooms.answer("user_profile3", "{\"user_id\":\"2002\",\"nick_name\":\"Bea\"}");
        // The first message is sent by the signed-in user 1001 to 2002, and the second by 2003 to
        // 1001. The list must therefore show both an outgoing and an incoming last message.
        ChatManager.getInstance().saveMessage("1001", "2002", "Bea", new ChatMessage("1001", 1, "hello Bea", "2002", true, "2026-12-14 10:00:00", 0), null);
        ChatManager.getInstance().saveMessage("1001", "2003", "Cid", new ChatMessage("2003", 1, "hi Ann", "1001", false, "2026-12-14 11:00:00", 0), null);
        room.findViewById(R.id.room_iv5).performClick();
        PrivateChatActivity chat = LiveRooms.next(room, PrivateChatActivity.class);
        Fragment content = chat.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(content instanceof ChatFragment);
        assertTrue(content.requireArguments().containsKey("live_type"));
        View page = chat.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(page, "hello Bea") && Screens.sees(page, "hi Ann")));
        // The row holding the second message must be under 80 dp tall. Multiplying by density
        // turns dp into pixels: 80 × 3 = 240 px at the class's xxhdpi qualifier.
        assertTrue(Screens.row(page, "hi Ann").getHeight() < 80 * page.getResources().getDisplayMetrics().density);
        com.lorvevo.app.kge.AppStartTest.picture(chat, "private_chat");
    }
}
