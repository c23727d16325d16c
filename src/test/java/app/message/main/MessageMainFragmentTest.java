/*
 * Checks the home screen's Message tab against a local AppServer started once for the class, whose
 * stored replies turn off the sign-in alert and supply one visit notice from Dee. Each test picks
 * a signed-in user or a guest through SignedIn, then opens the tab by deep link with
 * openMessageTab. The @After hook resets the user and closes all home tabs, so each test starts
 * from a fresh home screen. The signed-in test checks the pager's starting page, switches to
 * Notifications and waits for the stored notice. The guest test checks the sign-in prompt and that
 * the pager has no adapter.
 */
package app.message.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.AppServer;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** The Message tab of HomeActivity, opened as the deep link "pageInfo?page=3" opens it. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MessageMainFragmentTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        // The single notice's userName, Dee, is the text the Notifications test waits to see on
        // the pager.
        AppStartTest.store(server, "save_visit_notice", "{\"notiUserInfo\":[{\"userID\":7,\"userName\":\"Dee\",\"userInfoMsg\":\"liked your song\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void closeTabs() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    /**
     * Opens HomeActivity through the message deep link and takes home tab index 7; the cast throws
     * ClassCastException if that tab holds another kind of fragment.
     */
    static MessageMainFragment openMessageTab() {
        HomeActivity activity = HomeTabs.open("http://goto_message_ui");
        return (MessageMainFragment) HomeTabs.tab(activity, 7);
    }

    @Test
    public void aSignedInUsersNotificationsTabShowsTheStoredNotices() throws java.io.IOException {
        SignedIn.as("1001", "Ann");
        MessageMainFragment messages = openMessageTab();
        ViewPager pager = messages.requireView().findViewById(R.id.message_main_vp1);
        // Before any tap, the pager starts on page 2, not on the Notifications page.
        assertEquals(2, pager.getCurrentItem());
        TabLayout tabs = messages.getTopBar().findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select(); // the user taps "Notifications"
        // Polls rather than asserting at once, so the stored visit notice has time to reach the
        // page after the tab is selected.
        assertTrue(Screens.await(() -> Screens.shows(pager, "Dee")));
        AppStartTest.picture(messages.requireActivity(), "message_tabs");
        // every tab's title shows whole between the top bar's side icons
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertTrue(Screens.clearOf(tabs.getTabAt(i).view, messages.getTopBar().leftContainer, messages.getTopBar().rightContainer));
        }
    }

    @Test
    public void aGuestSeesTheSignInPrompt() {
        SignedIn.guest();
        MessageMainFragment messages = openMessageTab();
        assertTrue(messages.requireView().findViewById(R.id.login_prompts_tv2).isShown());
        ViewPager pager = messages.requireView().findViewById(R.id.message_main_vp1);
        // A guest's pager gets no adapter, so no message pages are built behind the sign-in
        // prompt.
        assertEquals(null, pager.getAdapter());
    }
}
