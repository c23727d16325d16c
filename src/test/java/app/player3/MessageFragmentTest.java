package app.player3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.welrafen.okelive.QueueUser;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import app.live.room3.OkeLiveImpl;
import app.live.waiting.WaitingFragmentTest;
import app.online2.OnlineFragment;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A room's chat and users tabs: the messages said in the room come into the chat list, the users who enter into the users tab. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MessageFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void aRoomMessageComesIntoTheChatTab() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        MessageFragment chat = tab(room, 0, MessageFragment.class);
        int before = chat.getMessageAdapter().getItemCount();
        // Two messages reach the live SDK's callback.
        for (int i = 2; i <= 3; i++) {
            QueueUser user = new QueueUser();
            user.userId = 1000 + i;
            OkeLiveImpl.sInstance.onRecvMsg(("{\"type\":\"TEXT\",\"msgContent\":\"hello " + i + "\",\"sendUserId\":\"100" + i
                    + "\",\"sendUserName\":\"User " + i + "\"}").getBytes(StandardCharsets.UTF_8), user);
        }
        poll(() -> chat.getMessageAdapter().getItemCount() >= before + 2);
        assertEquals(before + 2, chat.getMessageAdapter().getItemCount());
        assertTrue(chatTexts(room).containsAll(List.of("hello 2", "hello 3")));
    }

    /** The texts of the room's chat rows that lie on the screen, as the room lays them out. */
    public static List<String> chatTexts(RoomActivity room) {
        RecyclerView chat = WaitingFragmentTest.findList(tab(room, 0, MessageFragment.class).requireView());
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < chat.getChildCount(); i++) {
            if (testing.Screens.onScreen(chat.getChildAt(i))) {
                texts.addAll(AppStartTest.texts(chat.getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void theUsersWhoEnterShowInTheUsersTab() throws java.io.IOException {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        OnlineFragment users = tab(room, 1, OnlineFragment.class);
        for (String name : new String[]{"Bea", "Cal"}) {
            QueueUser user = new QueueUser();
            user.userId = name.equals("Bea") ? 1003 : 1004;
            user.userData = ("{\"nickName\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
            OkeLiveImpl.sInstance.onUserEnter(user);
        }
        poll(() -> users.getAdapter().getItemCount() >= 2);
        AppStartTest.picture(room, "room_users_tab");
        // each user's row is one row on the screen: the name beside the avatar, on the tab's dark page
        RecyclerView list = WaitingFragmentTest.findList(users.requireView());
        assertTrue(testing.Screens.onScreen(list.getChildAt(0).findViewById(R.id.waiting_item_tv1)) && testing.Screens.onScreen(list.getChildAt(1).findViewById(R.id.waiting_item_tv1)));
        assertEquals(List.of("Bea", "Cal"), WaitingFragmentTest.rowTexts(list, R.id.waiting_item_tv1));
        // the tab's title with its count, a word apart
        assertTrue(testing.Screens.shows(room.getWindow().getDecorView(), "Online 2"));
    }

    /** The room's tab at position, once shown. */
    public static <T extends Fragment> T tab(RoomActivity room, int position, Class<T> type) {
        room.getViewPager().setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The room hands on its list changes at its next 500 ms poll (waits up to 10 s of real time, for a loaded machine). */
    public static void poll(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
