/*
 * Tests the Me tab of the home page, as a guest and as a signed-in user, against a server loaded
 * with a profile and two recordings. Each test opens the home page through the goto_me_ui link and
 * takes the PersonalFragment2 tab. For a signed-in user it also finds the PersonalFragment body
 * that the tab adds under the tag "javaClass". After each test the sign-in state is reset and
 * every home tab host is closed, so no test sees another's state. swipeUp scrolls by dispatching
 * raw touch events.
 */
package com.daldatia.page.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.HomeTabs;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
public class PersonalFragment2Test {
    private static server.AppServer server;

    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        com.lorvevo.app.kge.AppStartTest.store(server, "save_user_info", "{\"a\":\"Ann Lee\",\"userDes\":\"Sings at dawn\",\"f\":7,\"g\":3}");
        // the user's two recordings, which the Songs tab lists (record_list)
        com.lorvevo.app.kge.AppStartTest.store(server, "save_record_list", "{\"0\":\"0\",\"h\":2,\"p\":[{\"p1\":31,\"p2\":\"Moon River\",\"p6\":88,\"p8\":12,\"p11\":3,\"p10\":1,\"p7\":5,\"p5\":\"2026-01-02\"},"
                + "{\"p1\":32,\"p2\":\"Yesterday\",\"pe\":2,\"mv\":1,\"p8\":4,\"p5\":\"2026-01-03\"}]}");
    }

    @org.junit.AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void closeTheTabHosts() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void aGuestSeesTheLoginPrompt() {
        SignedIn.guest();
        HomeActivity guest = HomeTabs.open("http://goto_me_ui");
        PersonalFragment2 me = (PersonalFragment2) HomeTabs.tab(guest, BottomNavigationBar.NAV_ME);
        assertTrue(me.isVisible());
        // For a guest, loginState is -1, the login prompt is shown, and no body fragment is added
        // under "javaClass".
        assertEquals(-1, me.loginState);
        assertTrue(me.requireView().findViewById(R.id.login_prompts_tv2).isShown());
        assertNull(me.getChildFragmentManager().findFragmentByTag("javaClass"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aSignedInUserSeesTheirOwnPersonalPage() {
        SignedIn.as("1001", "Ann");
        HomeActivity member = HomeTabs.open("http://goto_me_ui");
        PersonalFragment2 me2 = (PersonalFragment2) HomeTabs.tab(member, BottomNavigationBar.NAV_ME);
        // Running the main looper's pending work lets the tab add its body fragment before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        PersonalFragment body = (PersonalFragment) me2.getChildFragmentManager().findFragmentByTag("javaClass");
        assertNotNull(body);
        // The body is keyed to the signed-in id: the string "1001" arrives as the int argument
        // user_id.
        assertEquals(1001, body.requireArguments().getInt("user_id"));
        assertTrue(body.isResumed());
        // the profile stored in the stand-in (user_info) names the user
        android.view.View root = member.getWindow().getDecorView();
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(root, "Ann Lee")));
        // the entry to the user's songs lies on the screen, above the tabs
        assertTrue(testing.Screens.sees(root, "My songs"));
        // a swipe up on the header scrolls it away: the tabs stay, the tab's pages end above the bottom bar
        swipeUp(root, 1100);
        assertTrue(testing.Screens.sees(root, "Songs"));
        android.view.View pages = body.requireView().findViewById(R.id.vp), bar = member.findViewById(R.id.home_bottom_bar);
        int[] at = new int[2], barAt = new int[2];
        pages.getLocationOnScreen(at);
        bar.getLocationOnScreen(barAt);
        // The pages' bottom edge must be at or above the bar's top edge. For example, pages
        // starting at 300 px with a height of 1000 px end at 1300 px, so the bar must start at
        // 1300 px or lower.
        assertTrue(at[1] + pages.getHeight() <= barAt[1]);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theSongsTabListsTheUsersRecordingsEachARowWithItsDelete() throws java.io.IOException {
        SignedIn.as("1001", "Ann");
        HomeActivity member = HomeTabs.open("http://goto_me_ui");
        PersonalFragment2 me = (PersonalFragment2) HomeTabs.tab(member, BottomNavigationBar.NAV_ME);
        shadowOf(Looper.getMainLooper()).idle();
        PersonalFragment body = (PersonalFragment) me.getChildFragmentManager().findFragmentByTag("javaClass");
        // Selects the Songs tab by its title in the tab layout.
        testing.Screens.openTab(body.requireView().findViewById(R.id.tb), "Songs");
        android.view.View root = member.getWindow().getDecorView();
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(root, "Moon River")));
        swipeUp(root, 1500); // the user scrolls the list up: the header goes, the tabs stay
        assertTrue(testing.Screens.sees(root, "Yesterday"));
        com.lorvevo.app.kge.AppStartTest.picture(member, "me_songs");
        // My creations: the total and Play all, then each recording a row tall, with its tags, score and Delete
        for (String text : java.util.Arrays.asList("2 songs", "Play all", "Solo", "88 pts", "MV", "Join the chorus", "Delete")) {
            assertTrue(text, testing.Screens.sees(root, text));
        }
        android.view.View row = testing.Screens.row(root, "Moon River");
        // On xxhdpi, 400 px is about 133 dp, so a row must stay well below the 640 dp screen
        // height.
        assertTrue(row.getHeight() < 400);
        assertTrue(testing.Screens.onScreen(row.findViewById(R.id.record_list_item_iv6)));
    }

    /** A finger's swipe up the middle of the screen from y to 100 px. */
    private static void swipeUp(android.view.View root, int from) {
        // The whole gesture shares this one down time, and each event's time is counted from it.
        long time = android.os.SystemClock.uptimeMillis();
        for (int y = from; y >= 100; y -= 100) {
            // The action is 0 (ACTION_DOWN) at the start y, 1 (ACTION_UP) at y 100, and 2
            // (ACTION_MOVE) in between. Time advances 1 ms per pixel moved. For from = 1100 this
            // gives a down at 1100, moves from 1000 to 200, and an up at 100 after 1000 ms. An up
            // is sent only when from is a multiple of 100. x = 540 is the middle of the 1080 px
            // width of a 360 dp xxhdpi screen.
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + from - y, y == from ? 0 : y == 100 ? 1 : 2, 540, y, 0));
        }
        // Running the looper delivers the scroll work the gesture posted, before any assertion
        // reads positions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
