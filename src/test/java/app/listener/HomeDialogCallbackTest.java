package app.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

@RunWith(AndroidJUnit4.class)
public class HomeDialogCallbackTest {
    private static AppServer server;

    /** The stand-in stores no show_auth, so Home shows its sign-in notice. */
    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void closingHomeWhileItsSignInNoticeIsOpenTakesNoClick() {
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        assertTrue(Screens.await(() -> home.getSupportFragmentManager().findFragmentByTag(AuthDialogFragment.class.getName()) != null));
        HomeTabs.closeAll();
        // the notice was not answered: it shows again at the next start
        assertEquals(0, GamePrefs.getInt2("AUTH_ALERT_CLICK", 0));
    }

    @Test
    public void homesSignInNoticeOpensOnceAndOneTapClosesIt() {
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        assertTrue(Screens.await(() -> notices(home).size() == 1));
        notices(home).get(0).requireView().findViewById(R.id.authButton).performClick();
        assertFalse(Screens.await(() -> !notices(home).isEmpty()));
        assertEquals(1, GamePrefs.getInt2("AUTH_ALERT_CLICK", 0));
        HomeTabs.closeAll();
    }

    private static List<Fragment> notices(HomeActivity home) {
        List<Fragment> shown = new ArrayList<>(home.getSupportFragmentManager().getFragments());
        shown.removeIf(f -> !(f instanceof AuthDialogFragment));
        return shown;
    }
}
