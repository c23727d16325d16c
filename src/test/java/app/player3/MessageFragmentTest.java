package app.player3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.welrafen.okelive.QueueUser;
import java.nio.charset.StandardCharsets;
import app.live.room3.OkeLiveImpl;
import app.online2.OnlineFragment;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A room's chat and users tabs: the messages said in the room come into the chat list. */
@RunWith(AndroidJUnit4.class)
public class MessageFragmentTest {
    @Test
    public void aRoomMessageComesIntoTheChatTab() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        MessageFragment chat = null;
        OnlineFragment users = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                chat = (MessageFragment) f;
            }
        }
        room.getViewPager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineFragment) {
                users = (OnlineFragment) f;
            }
        }
        assertNotNull(chat);
        assertNotNull(users);
        assertEquals(1, users.getMode());

        int before = chat.getMessageAdapter().getItemCount();
        // Two messages reach the live SDK's callback.
        for (int i = 2; i <= 3; i++) {
            QueueUser user = new QueueUser();
            user.userId = 1000 + i;
            OkeLiveImpl.sInstance.onRecvMsg(("{\"type\":\"TEXT\",\"msgContent\":\"hello " + i + "\",\"sendUserId\":\"100" + i
                    + "\",\"sendUserName\":\"User " + i + "\"}").getBytes(StandardCharsets.UTF_8), user);
        }
        // The room hands on its list changes at its next 500 ms poll.
        for (int i = 0; i < 20 && (chat.getMessageAdapter().getItemCount() < before + 2); i++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 2, chat.getMessageAdapter().getItemCount());
    }
}
