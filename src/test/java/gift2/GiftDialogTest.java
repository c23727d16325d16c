/*
 * Checks the live room's gift panel. openPanel enters room 1001 and hands the room a next-song
 * queue entry so a singer is on stage, then taps the gift button. It returns the GiftDialog only
 * once both stored gifts and the send button are laid out on screen. The tests built on it cover
 * several flows: a double tap on the fund gift opens a preview, a long press shows a description
 * popup, and free counts from the save_free_gift_count reply either expire or count down on a
 * send. A further test checks that a reopened panel shows the same diamond text. One server serves
 * the whole class, and the room is left after every test so the next one enters afresh.
 */
package gift2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.welrafen.okelive.QueueSong;
import java.nio.charset.StandardCharsets;
import app.live.room3.OkeLiveImpl;
import com.daldatia.page.live.gift.GiftInterface;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;
import java.time.Duration;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import java.io.IOException;
import server.AppServer;
import com.lorvevo.app.kge.AppStartTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.core.app.ApplicationProvider;
import android.os.Looper;

/** The room's gift panel, as the gift button under the singer opens it, and the gift previews it opens. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GiftDialogTest {
    /** A gift list reply: a free heart, and a crown that needs the room's growth fund. */
    private static final String GIFTS = "{\"a\":[{\"a1\":1,\"a2\":\"Heart\",\"a4\":0,\"a5\":1,\"a7\":\"A small heart\"},"
            + "{\"a1\":2,\"a2\":\"Crown\",\"a4\":50,\"a5\":1,\"a7\":\"A crown\",\"a16\":\"For fund holders\",\"a20\":1}],"
            + "\"e\":[{\"e1\":\"All\",\"e2\":\"1|2\"}]}";

    /**
     * Shared by all tests so that later tests can store extra replies, such as the free counts, on
     * the same server openPanel talks to.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws IOException {
        // Must run before the stores below, which need the returned server.
        server = AppStartTest.serve();
        // The gift list holds two gifts in order, the heart first and the crown second; tests rely
        // on positions 0 and 1 meaning those two.
        AppStartTest.store(server, "gift/add", GIFTS); // given back in the cipher, as the app reads the gift list
        // Without this reply a sign-in alert could cover the screens the tests tap on.
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void leave() {
        // Each test enters room 1001 anew through openPanel, so the room is left here to keep one
        // test's state out of the next.
        LiveRooms.leave();
    }

    /**
     * Every test here starts from this method, which returns only after the panel's layout checks
     * pass, so a failure here means the panel never opened, the gift list never arrived or the
     * panel's layout was off.
     */
    public static GiftDialog openPanel() {
        // Enters room 1001 and returns its RoomActivity, whose views and fragment manager are used
        // below.
        RoomActivity room = LiveRooms.enterRoom(1001);
        // the room is entered once its live instance holds the room's info
        assertTrue(testing.Screens.await(() -> OkeLiveImpl.sInstance != null && OkeLiveImpl.sInstance.roomInfo != null));
        // The next singer on stage, as the live SDK hands the room its queue entry.
        QueueSong next = new QueueSong();
        // User 2002 is the singer whose entry is handed to the room.
        next.userId = 2002;
        // The song data is passed as UTF-8 bytes of a JSON text carrying the singer's name, icon
        // and song id.
        next.songData = "{\"liveUserName\":\"Bo\",\"liveUserIcon\":\"bo.png\",\"song_id\":\"77\"}".getBytes(StandardCharsets.UTF_8);
        // Delivers the queue entry straight to the room's live instance, with null for the second
        // argument.
        OkeLiveImpl.sInstance.onNextSong(next, null);
        // Lets the room process the new singer before the gift button is tapped.
        LiveRooms.idle();
        // room_iv6 is the view clicked to open the gift panel.
        room.findViewById(R.id.room_iv6).performClick();
        LiveRooms.idle();
        // The loop keeps the last GiftDialog found among the activity's fragments, or null if
        // there is none, which the assertion below reports.
        GiftDialog panel = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftDialog) {
                panel = (GiftDialog) f;
            }
        }
        assertNotNull("the gift panel did not open", panel);
        // A copy that is never reassigned, because panel changes inside the loop and so cannot be
        // captured by the lambda below.
        GiftDialog shown = panel;
        // Polls until the adapter holds both gifts from the stored reply, which arrive after the
        // panel opens.
        assertTrue("the gift list did not arrive", testing.Screens.await(() -> shown.getGiftAdapter().getItemCount() == 2));
        // the two gifts' cells and the send button, as the panel lays them out, lie on the screen
        RecyclerView list = panel.getGiftRecyclerView();
        // Waits until the second cell has a view holder, since findViewHolderForAdapterPosition
        // returns null for a position not yet laid out.
        assertTrue(testing.Screens.await(() -> list.findViewHolderForAdapterPosition(1) != null));
        // Both cells and the send button must lie inside the visible screen, not merely exist.
        assertTrue(testing.Screens.onScreen(list.findViewHolderForAdapterPosition(0).itemView));
        assertTrue(testing.Screens.onScreen(list.findViewHolderForAdapterPosition(1).itemView));
        assertTrue(testing.Screens.onScreen(panel.requireView().findViewById(R.id.dialog_gift_send)));
        return panel;
    }

    @Test
    public void aTwiceTappedFundGiftOpensItsPreviewInsteadOfBeingSent() throws IOException {
        // Each test opens its own panel, since the room was left after the one before.
        GiftDialog panel = openPanel();
        View panelWindow = panel.requireDialog().getWindow().getDecorView();
        // Each word is also passed as the assertion message, so a failure names the label that was
        // missing.
        for (String word : new String[] {"Recharge", "Custom", "Send"}) {
            assertTrue(word, testing.Screens.sees(panelWindow, word));
        }
        // Records an image of the open panel under the name gift_panel.
        AppStartTest.picture(panel.requireActivity(), "gift_panel", panelWindow);
        assertEquals(2, panel.getGiftAdapter().getItemCount());
        // Position 1 holds the crown, the second gift in the stored reply.
        View crown = panel.getGiftRecyclerView().findViewHolderForAdapterPosition(1).itemView;
        // Two clicks in a row on the same cell; the test expects this to open the preview rather
        // than send the gift.
        crown.performClick();
        crown.performClick();
        // Runs the posted work so the preview fragment is added before it is searched for.
        LiveRooms.idle();
        GiftPreviewDialog preview = null;
        // The preview is looked for among the panel's child fragments, not the activity's.
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof GiftPreviewDialog) {
                preview = (GiftPreviewDialog) f;
            }
        }
        assertNotNull("the fund gift's preview did not open", preview);
        View root = preview.requireDialog().getWindow().getDecorView();
        // The growth-fund view is visible only in this fund gift's preview, as the assertion
        // requires.
        assertEquals(View.VISIBLE, root.findViewById(R.id.gift_growth_fund).getVisibility());
        assertTrue(testing.Screens.sees(root, "This gift comes with the growth fund"));
        // Records the panel and the preview together under the name gift_preview.
        AppStartTest.picture(panel.requireActivity(), "gift_preview", panelWindow, root);
        // The shown description is the reply's "For fund holders" text, not the gift's "A crown"
        // text.
        assertEquals("For fund holders", ((TextView) root.findViewById(R.id.gift_description)).getText().toString());
    }

    @Test
    public void aLongPressOnAGiftShowsItsDescriptionInAPopup() throws IOException {
        // Opens a fresh panel, since the room was left after the previous test.
        GiftDialog panel = openPanel();
        RecyclerView list = panel.getGiftRecyclerView();
        View heart = list.findViewHolderForAdapterPosition(0).itemView;
        // The heart's centre in the list's own coordinates, because getX and getY are relative to
        // the parent list that receives the touch events.
        float x = heart.getX() + heart.getWidth() / 2f;
        float y = heart.getY() + heart.getHeight() / 2f;
        // The down time is kept so the later move event belongs to the same gesture.
        long down = SystemClock.uptimeMillis();
        // A press is started at the heart's centre.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the main looper by one second, past Android's default 500 ms long-press
        // timeout, so the long press fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A one-pixel move within the same gesture; the test then expects the popup to be showing.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + 1, y, 0));
        // Lets the posted work run before the popup is looked up.
        LiveRooms.idle();
        // Robolectric's application shadow returns the popup window most recently shown.
        PopupWindow popup = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(popup instanceof GiftPreviewPopup);
        assertTrue(popup.isShowing());
        View popupRoot = popup.getContentView().getRootView();
        // The popup's text is the heart's description from the stored gift list.
        assertTrue(testing.Screens.sees(popupRoot, "A small heart"));
        // Records an image of the popup under the name gift_popup.
        AppStartTest.picture(panel.requireActivity(), "gift_popup", popupRoot);
    }

    @Test
    public void aBurstGiftsFreeCountRunsOutWhileThePanelIsOpen() throws IOException {
        // The heart comes free three times for five seconds (a burst not yet ready): the server's free counts (free_gift_count).
        AppStartTest.store(server, "save_free_gift_count", "{\"g\":[{\"g1\":1,\"g5\":0,\"g4\":[{\"g41\":5,\"g42\":3}]}]}");
        // The panel opens with both gifts, as openPanel itself asserts.
        GiftDialog panel = openPanel();
        // Polls until the heart shows 3 free uses left, the count stored just above.
        assertTrue(testing.Screens.await(() -> panel.getGiftAdapterData().get(0).getRemain() == 3));
        // Both gifts are still listed while the free uses last.
        assertEquals(2, panel.getGiftAdapter().getItemCount());
        // Advancing the looper by 6 seconds goes beyond the five-second window in the stored
        // counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After that time only one gift is listed, so the heart has been removed from the adapter.
        assertEquals(1, panel.getGiftAdapter().getItemCount());
        // The crown moves up to position 0 once the heart is gone.
        assertEquals("Crown", panel.getGiftAdapterData().get(0).getName());
    }

    @Test
    public void aBurstGiftsFreeSendGoesToTheServerAndCountsDown() throws IOException {
        // The same free counts as the previous test: the heart free three times.
        AppStartTest.store(server, "save_free_gift_count", "{\"g\":[{\"g1\":1,\"g5\":0,\"g4\":[{\"g41\":5,\"g42\":3}]}]}");
        // Opens the panel after the free counts are stored.
        GiftDialog panel = openPanel();
        // Waits until the heart's free count of 3 has been read before sending.
        assertTrue(testing.Screens.await(() -> panel.getGiftAdapterData().get(0).getRemain() == 3));
        // Position 0 is the heart, the gift with the free count.
        View heart = panel.getGiftRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // Two clicks on the heart, which the test expects to send it.
        heart.performClick();
        heart.performClick();
        // The expected label is the app's own format string filled with 2, one less than the
        // starting 3 after the single send.
        String left = String.format(panel.getString(R.string.givegifts_can_use_num), 2);
        // Polls until the heart's price view shows the lowered count.
        assertTrue(testing.Screens.await(() -> left.equals(((TextView) heart.findViewById(R.id.gift_item_price)).getText().toString())));
        // the send reached the server (the stand-in keeps what a send gives under its subject)
        assertTrue(testing.Screens.await(() -> AppStartTest.read(server, "get_usercombgift2").contains("\"giftId\":\"1\"")));
    }

    /** A free heart sent from its burst: the gift panel opened again shows the diamonds it showed before. */
    @Test
    public void aFreeHeartsSendLeavesTheDiamondsShownAsTheyWere() throws IOException {
        // The heart is given three free uses before the panel opens.
        AppStartTest.store(server, "save_free_gift_count", "{\"g\":[{\"g1\":1,\"g5\":0,\"g4\":[{\"g41\":5,\"g42\":3}]}]}");
        // Opens the panel the first time, in which the heart will be sent.
        GiftDialog panel = openPanel();
        // Waits for the free count so the send below uses a free heart.
        assertTrue(testing.Screens.await(() -> panel.getGiftAdapterData().get(0).getRemain() == 3));
        // The diamond text is read before the send so the reopened panel can be compared with it.
        String before = ((TextView) panel.requireView().findViewById(R.id.dialog_gift_diamond)).getText().toString();
        View heart = panel.getGiftRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // Two clicks on the heart, which the test expects to send it.
        heart.performClick();
        heart.performClick();
        // Waits until the send has reached the server before the panel is closed.
        assertTrue(testing.Screens.await(() -> AppStartTest.read(server, "get_usercombgift2").contains("\"giftId\":\"1\"")));
        // Two more seconds on the looper let work that followed the send run before the panel is
        // dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The activity is held before the dismiss, because the panel fragment is used to reach it.
        androidx.fragment.app.FragmentActivity room = panel.requireActivity();
        // Closes the first panel so the gift button can open a new one.
        panel.dismiss();
        LiveRooms.idle();
        // Taps the same gift button again to open a second panel.
        room.findViewById(R.id.room_iv6).performClick();
        LiveRooms.idle();
        GiftDialog again = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            // Skips the first panel in case it is still listed among the fragments, so only a new
            // GiftDialog counts.
            if (f instanceof GiftDialog && f != panel) {
                again = (GiftDialog) f;
            }
        }
        assertNotNull("the gift panel did not open again", again);
        // The new panel's diamond text must equal the text read before the free heart was sent.
        assertEquals(before, ((TextView) again.requireView().findViewById(R.id.dialog_gift_diamond)).getText().toString());
    }
}
