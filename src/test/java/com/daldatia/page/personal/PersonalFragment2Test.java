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
        shadowOf(Looper.getMainLooper()).idle();
        PersonalFragment body = (PersonalFragment) me2.getChildFragmentManager().findFragmentByTag("javaClass");
        assertNotNull(body);
        assertEquals(1001, body.requireArguments().getInt("user_id"));
        assertTrue(body.isResumed());
        // the profile stored in the stand-in (user_info) names the user
        android.view.View root = member.getWindow().getDecorView();
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(root, "Ann Lee")));
        // the entry to the user's songs lies on the screen, above the tabs
        assertTrue(testing.Screens.sees(root, "My songs"));
        // a swipe up on the header scrolls it away: the tabs stay, the tab's pages end above the bottom bar
        long time = android.os.SystemClock.uptimeMillis();
        for (int y = 1100; y >= 100; y -= 100) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 1100 - y, y == 1100 ? 0 : y == 100 ? 1 : 2, 540, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(testing.Screens.sees(root, "Songs"));
        android.view.View pages = body.requireView().findViewById(R.id.vp), bar = member.findViewById(R.id.home_bottom_bar);
        int[] at = new int[2], barAt = new int[2];
        pages.getLocationOnScreen(at);
        bar.getLocationOnScreen(barAt);
        assertTrue(at[1] + pages.getHeight() <= barAt[1]);
    }
}
