package message.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.AppServer;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** Messages > Gifts: the Message tab's second page, the gifts a signed-in user received. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class GiftFragmentTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void closeTabs() {
        HomeTabs.closeAll();
    }

    private static GiftFragment find(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof GiftFragment) {
                return (GiftFragment) f;
            }
            GiftFragment inner = find(f);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Two gifts in the server: the Message tab's gifts page shows both senders under their count. */
    @Test
    public void giftsPageShowsTheServersGifts() throws Exception {
        SignedIn.as("1001", "Ann");
        AppStartTest.store(server, "set_show_auth", "{\"a\":2}"); // no consent prompt over Home
        AppStartTest.store(server, "add_gift_bag", "{\"a\":[{\"a2\":\"Cleo\",\"a3\":\"5\"},{\"a2\":\"Dan\",\"a3\":\"6\"}],\"c\":2}");
        HomeActivity home = HomeTabs.open("http://goto_message_ui");
        Fragment messages = HomeTabs.tab(home, BottomNavigationBar.NAV_MESSAGE);
        assertTrue(Screens.await(() -> find(messages) != null));
        GiftFragment gifts = find(messages);
        assertEquals(1, gifts.getTabIndex());
        ((androidx.viewpager.widget.ViewPager) messages.requireView().findViewById(R.id.message_main_vp1)).setCurrentItem(1, false); // a swipe, ended
        // each gift a row on a phone's screen, both above the tab bar
        View screen = home.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(screen, "Cleo") && Screens.sees(screen, "Dan")));
        com.lorvevo.app.kge.AppStartTest.picture(home, "message_gifts");
        assertEquals("Gifts 2", gifts.getSectionTitle(0)); // the count the list's header draws over the rows
    }
}
