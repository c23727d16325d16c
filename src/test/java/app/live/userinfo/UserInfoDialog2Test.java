/*
 * Simulates a tap on a chat user's name tag in room 1001 against the local server that the class
 * starts, and finds the user card fragment that the tap opens. It waits for the card to show the
 * served name, then clicks the card's first area to open the nested action sheet. That sheet's
 * last row must be the unfollow entry. Both windows are pictured along the way, and the checks run
 * on a fixed phone-sized screen.
 */
package app.live.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.RoomActivityKt;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class UserInfoDialog2Test {
    /** The user's card in the stand-in (GetUserInfo): Bea, whom the user follows (a10 1). */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        // Started once for the class, so the answers registered below are in place before any room
        // is entered.
        com.lorvevo.app.kge.AppStartTest.serve();
        LiveRooms.answer("show_auth", "{\"a\":2}");
        // "Bea" is the text that the later screen checks search for in both the card and the
        // sheet.
        LiveRooms.answer("user_info", "{\"a2\":\"Bea\",\"a10\":1}");
    }
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void followedUsersCardAsksBeforeUnfollowing() throws java.io.IOException {
        RoomActivity room = LiveRooms.enterRoom(1001);
        // A tap on a user's name tag in the room's chat.
        RoomActivityKt.handleSpanCommandCoroutine(room, "tag|2002|2002");
        // Idling lets the tag handler's work and the fragment transaction finish before the
        // fragments are scanned.
        LiveRooms.idle();
        UserInfoDialog card = null;
        // If several cards were present the last one scanned wins; if there are none, card stays
        // null for the assertion.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserInfoDialog) {
                card = (UserInfoDialog) f;
            }
        }
        assertNotNull(card);
        // A final copy, so the lambda below can capture it.
        UserInfoDialog shown = card;
        // The card's text may fill in after it opens, so this polls rather than checking once.
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(shown.requireDialog().getWindow().getDecorView(), "Bea")));
        android.view.View cardWindow = card.requireDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(room, "room_user_card", cardWindow);
        // the card's counts' labels and its buttons read on its white
        for (String text : new String[] {"Follows", "Fans", "Following", "Mic on/off", "Remove"}) {
            assertTrue(text, testing.Screens.sees(cardWindow, text));
        }
        // This click opens UserInfoDialog2 as a child of the card, tagged with its class name,
        // which the lookup below depends on.
        card.requireDialog().findViewById(R.id.dialog_user_info_cl1).performClick();
        LiveRooms.idle();

        UserInfoDialog2 sheet = (UserInfoDialog2) card.getChildFragmentManager().findFragmentByTag(UserInfoDialog2.class.getName());
        ViewGroup items = sheet.itemsContainer;
        // The unfollow entry is expected to be the sheet's last added row.
        TextView unfollow = (TextView) items.getChildAt(items.getChildCount() - 1);
        assertEquals(room.getString(R.string.user_info_unfollow), unfollow.getText().toString());
        // the sheet's row, as it lays its rows out, on the screen
        LiveRooms.idle();
        // A second idle lets the sheet finish laying out its rows before the on-screen check.
        assertTrue(testing.Screens.onScreen(unfollow));
        android.view.View sheetWindow = sheet.requireDialog().getWindow().getDecorView();
        // Both windows go into one picture, so the sheet is captured together with the card
        // beneath it.
        com.lorvevo.app.kge.AppStartTest.picture(room, "room_user_sheet", cardWindow, sheetWindow);
        // the sheet's user row over its rows, on the sheet's own white
        assertTrue(testing.Screens.sees(sheetWindow, "Bea"));
        // The rows' parent must carry a background of its own.
        assertNotNull(((android.view.View) items.getParent()).getBackground());
    }
}
