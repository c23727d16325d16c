package message.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** Messages > Gifts: the Message tab's second page, the gifts a signed-in user received. */
@RunWith(AndroidJUnit4.class)
public class GiftFragmentTest {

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

    @Test
    public void giftsPageJoinsTheMessageTab() {
        SignedIn.as("1001", "Ann");
        HomeActivity home = HomeTabs.open("http://goto_message_ui");
        Fragment messages = HomeTabs.tab(home, BottomNavigationBar.NAV_MESSAGE);
        assertTrue(Screens.await(() -> find(messages) != null));
        GiftFragment gifts = find(messages);
        assertEquals(1, gifts.getTabIndex());
        assertNotNull(gifts.listController);
        assertTrue(gifts.isFirstPosition(0));
    }
}
