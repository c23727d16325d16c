/*
 * Sends a gift from a room's gift panel to a test server whose reply to the gift carries a new
 * year envelope, then checks the envelope dialog's text and what opening it does. Replies shared
 * by all tests are stored once. Each opening test first stores its own save_new_year_envelope
 * answer, because the two tests need different answers and JUnit runs them in no fixed order.
 * showEnvelope brings up the dialog, and open taps it and waits for it to close. The room is left
 * after every test.
 */
package app.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.player3.MessageFragmentTest;
import gift2.GiftDialog;
import gift2.GiftDialogTest;
import server.AppServer;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RedEnvelopeDialogTest {
    /**
     * Shared by all three tests and stopped once after the last one; tests may store further
     * replies on it while it runs.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}");
        AppStartTest.store(server, "save_enter_room", "{\"id\":1001,\"isNeedPwd\":-1}");
        // The room's gifts: a rose for 10 coins (given back in the cipher, as the app reads the gift list).
        AppStartTest.store(server, "gift/add", "{\"a\":[{\"a1\":3,\"a2\":\"Rose\",\"a4\":10,\"a5\":2,\"a7\":\"A rose\"},"
                + "{\"a1\":1,\"a2\":\"Heart\",\"a4\":0,\"a5\":1}],\"e\":[{\"e1\":\"All\",\"e2\":\"3|1\"}]}");
        // The user's profile: 500 diamonds and 500 coins.
        AppStartTest.store(server, "save_user_info", "{\"a\":\"Ann\",\"r\":500,\"s\":500}");
        // The server's answer to a sent gift: coins left and a new year envelope (id 9).
        AppStartTest.store(server, "save_usercombgift2", "{\"c\":490,\"d\":500,\"envelopeId\":9,\"envelopeBtn\":\"Open\","
                + "\"envelopeContent\":\"Happy New Year\",\"hasNewYearEnvelope\":1}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void leave() {
        // Runs after every test whether it passed or failed, so the next test's LiveRooms.home
        // call begins after this leave.
        LiveRooms.leave();
    }

    /** A rose sent from the room's gift panel, by a user whose Me tab has shown their coins. */
    private static RedEnvelopeDialog showEnvelope() {
        HomeActivity home = LiveRooms.home();
        // The Me tab is shown and the stored profile name "Ann" is awaited, so the profile has
        // loaded before the gift panel opens.
        home.selectTab(BottomNavigationBar.NAV_ME, false);
        View root = home.getWindow().getDecorView();
        assertTrue(testing.Screens.await(() -> AppStartTest.texts(root).contains("Ann")));
        GiftDialog panel = GiftDialogTest.openPanel();
        // Position 0 is the first gift of the stored list, the rose.
        // findViewHolderForAdapterPosition returns null unless that row has been laid out.
        View rose = panel.getGiftRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        rose.performClick();
        // Two clicks on the same gift cell; the envelope is awaited only after the second one.
        rose.performClick();
        RoomActivity room = (RoomActivity) panel.requireActivity();
        // A one-element array, because a lambda may capture only effectively final locals. It lets
        // the lambda hand back the dialog it finds, keeping the last one if several are attached.
        RedEnvelopeDialog[] envelope = new RedEnvelopeDialog[1];
        assertTrue("no envelope shown", testing.Screens.await(() -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof RedEnvelopeDialog) {
                    envelope[0] = (RedEnvelopeDialog) f;
                }
            }
            return envelope[0] != null;
        }));
        // Non-null here, since the await above has to succeed before this line is reached.
        return envelope[0];
    }

    /** The envelope's open area tapped; the dialog closes once the server has answered. */
    private static RoomActivity open(RedEnvelopeDialog envelope) {
        RoomActivity room = (RoomActivity) envelope.requireActivity();
        // Clears earlier toasts, so that getTextOfLatestToast later sees only the toasts raised by
        // this tap.
        ShadowToast.reset();
        envelope.requireDialog().findViewById(R.id.red_envelope_v1).performClick();
        // The dialog counts as closed once no fragment with its tag remains in the room's manager.
        assertTrue(testing.Screens.await(() -> room.getSupportFragmentManager().findFragmentByTag(envelope.getTag()) == null));
        return room;
    }

    @Test
    public void aGiftWhoseReplyHoldsANewYearEnvelopeShowsItsEnvelope() {
        RedEnvelopeDialog envelope = showEnvelope();
        View view = envelope.requireDialog().getWindow().getDecorView();
        // Both texts come from the save_usercombgift2 reply: envelopeContent in the body and
        // envelopeBtn on the button.
        assertEquals("Happy New Year", ((TextView) view.findViewById(R.id.red_envelope_cl1_tv1)).getText().toString());
        assertEquals("Open", ((TextView) view.findViewById(R.id.red_envelope_tv1)).getText().toString());
        assertTrue(testing.Screens.sees(view, "Happy New Year") && testing.Screens.sees(view, "Open")
                && testing.Screens.onScreen(view.findViewById(R.id.red_envelope_v1)));
        // Only the open area can be tapped.
        assertNotEquals(View.VISIBLE, view.findViewById(R.id.red_envelope_iv1).getVisibility());
    }

    @Test
    public void anOpenedEnvelopeClosesAndTellsTheRoomWhatItHeld() throws IOException {
        // Stored before showEnvelope, so this answer is in place when the open area is tapped. It
        // has "o" of "0", where the next test stores "3".
        AppStartTest.store(server, "save_new_year_envelope", "{\"o\":\"0\",\"envelopeText\":\"Ann opened 88 coins\"}");
        RoomActivity room = open(showEnvelope());
        // The room's chat tab shows what the envelope held.
        MessageFragmentTest.poll(() -> MessageFragmentTest.chatTexts(room).contains("Ann opened 88 coins"));
        // The poll's own result is not used; this assertion is what fails the test if the text
        // never reached the chat.
        assertTrue(MessageFragmentTest.chatTexts(room).contains("Ann opened 88 coins"));
    }

    @Test
    public void anEnvelopeTheServerDoesNotOpenClosesWithTheReason() throws IOException {
        AppStartTest.store(server, "save_new_year_envelope", "{\"o\":\"3\",\"m\":\"The envelope is empty\"}");
        open(showEnvelope());
        // The "m" text of the stored reply is expected as the latest toast, which is possible only
        // because open reset the toasts first.
        assertEquals("The envelope is empty", ShadowToast.getTextOfLatestToast());
    }
}
