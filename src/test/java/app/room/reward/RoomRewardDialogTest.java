/*
 * Enters a match room and dispatches a match ranking event whose payload is "42", then checks the
 * reward dialog that appears. It verifies the dialog's reward id, the user rows and title from the
 * stored reward list, its layout on an xxhdpi screen, and that its close button removes it. The
 * server is shared by the class and stopped after the last test.
 */
package app.room.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import app.live.room.RoomEventType;
import app.live.room3.OkeLiveImpl;
import app.live.waiting.WaitingFragmentTest;
import server.AppServer;

/** A match room's reward list, as the room shows a reward when its rankings arrive: the server's rows. */
@RunWith(AndroidJUnit4.class)
public class RoomRewardDialogTest {
    /**
     * Started before any test and stopped after the last; it holds the reward list reply for the
     * whole class.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        AppStartTest.store(server, "servlet/v5/SaveRoomRewardUserList",
                "{\"title\":\"Weekly match\",\"a\":[{\"a1\":\"3\",\"a2\":\"Anna\",\"a4\":\"10\"},{\"a1\":\"4\",\"a2\":\"Ben\",\"a4\":\"5\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRewardOfTheRoomListsItsUsersAndItsButtonClosesIt() throws Exception {
        // The service addresses are stored from the server's base URL without its final character,
        // and this is done before the room is entered.
        AppStartTest.storeServiceAddresses(server.baseUrl().substring(0, server.baseUrl().length() - 1));
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        // The event payload "42" should become the dialog's rewardId, which is checked below.
        OkeLiveImpl.sInstance.dispatchMessage(RoomEventType.MatchRanking, "42");
        LiveRooms.settle();
        RoomRewardDialog rewards = null;
        // Keeps the last RoomRewardDialog. If none was added, the rewardId read below throws.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomRewardDialog) rewards = (RoomRewardDialog) f;
        }
        assertEquals("42", rewards.rewardId.getValue());
        // Copied to an effectively final local so the lambda can use it; rewards is assigned in
        // the loop, so the lambda cannot capture it.
        RoomRewardDialog shown = rewards;
        // Anna then Ben, in the order of the stored list's "a" array.
        testing.Screens.awaitEquals(List.of("Anna", "Ben"), () -> WaitingFragmentTest.rowTexts(shown.requireView().findViewById(R.id.rv), R.id.room_reward_user_tv1));
        assertEquals("Weekly match", rewards.requireView().<android.widget.TextView>findViewById(R.id.dialog_room_reward_tv2).getText().toString());

        // the list on the dialog's own background, one 56dp row a user, Close under it
        android.view.View window = rewards.requireDialog().getWindow().getDecorView();
        AppStartTest.picture(room, "room_reward", window);
        // 56dp at xxhdpi's factor of 3 is 168 pixels, so Ben's row must be one 56dp row.
        assertTrue(testing.Screens.row(window, "Ben").getHeight() == 168 && testing.Screens.sees(window, "Ben"));
        assertTrue(testing.Screens.sees(window, room.getString(R.string.reward_explain_close)) && rewards.requireView().getBackground() != null);
        rewards.requireDialog().findViewById(R.id.dialog_room_reward_tv1).performClick();
        // Runs the main looper so that the dismissal completes before isAdded is read.
        LiveRooms.idle();
        assertFalse(rewards.isAdded());
    }
}
