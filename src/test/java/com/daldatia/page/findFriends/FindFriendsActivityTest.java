/*
 * Signs in as a guest, opens the Home tabs and taps the top bar's right button. It checks that
 * FindFriendsActivity opens with its title and the two friends returned by an AppServer started
 * inside the test. After the server is stopped, it runs the search action with the field left
 * empty and expects a toast asking for search content.
 */
package com.daldatia.page.findFriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import home.HomeFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FindFriendsActivityTest {

    @After
    public void closeTheTabHosts() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void theHomeTabsTopRightButtonOpensFindFriendsWithTheServersFriends() throws Exception {
        SignedIn.guest();
        // Created inside the test rather than in a class-level method, and stopped by the test
        // itself once the friend rows have shown.
        AppServer server = com.lorvevo.app.kge.AppStartTest.serve();
        AppStartTest.store(server, "set_show_auth", "{\"a\":2}"); // no consent prompt over Home
        // The friends' names, Anna and Ben, are the texts the await below looks for.
        AppStartTest.store(server, "add_find_friends", "{\"b\":[{\"b1\":\"3\",\"b2\":\"Anna\"},{\"b1\":\"4\",\"b2\":\"Ben\"}]}");
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        HomeFragment tab = (HomeFragment) HomeTabs.tab(home, BottomNavigationBar.NAV_HOME);
        tab.getTopBar2().findViewById(R.id.topRight).performClick();

        FindFriendsActivity activity = Screens.started(FindFriendsActivity.class);
        assertEquals(activity.getString(R.string.find_friend_btn_str), Screens.title(activity));
        // both friends' rows, on a phone's screen under the search row
        View screen = activity.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(screen, "Anna") && Screens.sees(screen, "Ben")));
        com.lorvevo.app.kge.AppStartTest.picture(activity, "find_friends");
        // Stopped before the empty-search check; that check ends on a toast.
        server.stop();

        EditText input = activity.findViewById(R.id.edit_text);
        // onEditorAction is called directly with IME_ACTION_SEARCH and a null event. With the
        // field empty it returns false and shows the prompt toast checked next.
        assertFalse(activity.onEditorAction(input, EditorInfo.IME_ACTION_SEARCH, null));
        assertEquals(activity.getString(R.string.please_enter_search_content), ShadowToast.getTextOfLatestToast());
    }
}
