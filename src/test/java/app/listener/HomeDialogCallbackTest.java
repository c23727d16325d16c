/*
 * Checks Home's sign-in notice, an AuthDialogFragment, against one server started for the whole
 * class, whose show_auth answer asks for the notice. Each test opens Home and waits for the
 * notice. It then closes Home, taps the notice's button, or turns the phone, and reads the
 * AUTH_ALERT_CLICK preference to see whether the notice counts as answered. The notices helper
 * filters the activity's fragments down to the open notices, so "one notice" can be checked after
 * a rotation.
 */
package app.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.dialog2.AuthDialogFragment;
import app.util.GamePrefs;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;
import testing.HomeTabs;
import testing.Screens;

/**
 * At xxhdpi one dp is 3 px, so this 360x640 dp screen is 1080x1920 px; the pictures and layout
 * checks are made at that size.
 */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeDialogCallbackTest {
    /**
     * Static so that every test shares one server: serve starts it before the first test and stop
     * ends it after the last.
     */
    private static AppServer server;

    /** The stand-in's show_auth asks for Home's sign-in notice until it is answered ("a" 1), with its title and text. */
    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_show_auth", "{\"a\":1,\"d\":\"Sign in\",\"b\":\"Sign in to keep your songs\"}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void closingHomeWhileItsSignInNoticeIsOpenTakesNoClick() {
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        // Waiting until the notice is present makes sure Home is closed while the notice is open,
        // not before it appears.
        assertTrue(Screens.await(() -> home.getSupportFragmentManager().findFragmentByTag(AuthDialogFragment.class.getName()) != null));
        HomeTabs.closeAll();
        // the notice was not answered: it shows again at the next start
        assertEquals(0, GamePrefs.getInt2("AUTH_ALERT_CLICK", 0));
    }

    @Test
    public void homesSignInNoticeOpensOnceAndOneTapClosesIt() throws IOException {
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        assertTrue(Screens.await(() -> notices(home).size() == 1));
        // The dialog's own window decor view is used, because the notice draws in its own window
        // and not in the activity's view tree.
        View notice = ((AuthDialogFragment) notices(home).get(0)).requireDialog().getWindow().getDecorView();
        AppStartTest.picture(home, "sign_in_notice", notice);
        for (String text : new String[] {"Sign in", "Sign in to keep your songs", "OK"}) {
            assertTrue(text, Screens.sees(notice, text));
        }
        notices(home).get(0).requireView().findViewById(R.id.authButton).performClick();
        // The assertion passes only if the await never sees a non-empty list, so the tap must
        // leave no notice open.
        assertFalse(Screens.await(() -> !notices(home).isEmpty()));
        // The tap stores 1; the second argument, 0, is the value read when nothing has been
        // stored.
        assertEquals(1, GamePrefs.getInt2("AUTH_ALERT_CLICK", 0));
        HomeTabs.closeAll();
    }

    @Test
    public void turningHomeKeepsOneSignInNoticeThatItsTapClosesForGood() throws IOException {
        HomeActivity first = HomeTabs.open("http://goto_home_ui");
        assertTrue(Screens.await(() -> notices(first).size() == 1));
        // turn returns the recreated activity, and every later check goes through it rather than
        // through first.
        HomeActivity home = HomeTabs.turn(first);
        // the restored notice, the replayed banner and the server's second answer are one notice
        assertFalse(Screens.await(() -> notices(home).size() > 1));
        assertEquals(1, notices(home).size());
        View notice = ((AuthDialogFragment) notices(home).get(0)).requireDialog().getWindow().getDecorView();
        AppStartTest.picture(home, "sign_in_notice_turned", notice);
        assertTrue(Screens.sees(notice, "Sign in to keep your songs"));
        notices(home).get(0).requireView().findViewById(R.id.authButton).performClick();
        assertFalse(Screens.await(() -> !notices(home).isEmpty()));
        assertEquals(1, GamePrefs.getInt2("AUTH_ALERT_CLICK", 0));
        // answered, the notice does not come back when the phone is turned again
        HomeActivity turned = HomeTabs.turn(home);
        // After the answer, this await must find no notice at all on the turned Home.
        assertFalse(Screens.await(3000, () -> !notices(turned).isEmpty()));
        HomeTabs.closeAll();
    }

    /**
     * The fragments are copied into a new list, so removeIf filters the copy and leaves the
     * manager's list as it was; the result is empty when no notice is open.
     */
    private static List<Fragment> notices(HomeActivity home) {
        List<Fragment> shown = new ArrayList<>(home.getSupportFragmentManager().getFragments());
        shown.removeIf(f -> !(f instanceof AuthDialogFragment));
        return shown;
    }
}
