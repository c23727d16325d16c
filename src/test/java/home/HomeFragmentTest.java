/*
 * Checks the home tab's feed pager. A guest sees three pages, and the first of them lists the two
 * shares stored as two save_home_info replies; a signed-in user sees four pages, whose tab titles
 * must fit clear of the top bar's side icons. The server is started once for the class, and after
 * each test the sign-in state is reset and every home tab host is closed.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import android.view.View;
import com.lorvevo.app.kge.AppStartTest;
import java.io.IOException;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import server.AppServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.HomeTabs;
import testing.SignedIn;

/**
 * The class-level Config gives every test a 360×640 dp screen at xxhdpi.
 */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeFragmentTest {
    /**
     * One server for the whole class, started and stopped by the static class methods.
     */
    private static AppServer server;

    /** Two shared songs in the stand-in's home feed (home_info, the first feed page's call). */
    @BeforeClass
    public static void serve() throws IOException {
        // Starts the server before storing the replies below, which need its instance.
        server = AppStartTest.serve();
        // The first of two replies stored under the same key, each with one share, in the order Bo
        // then Cy.
        AppStartTest.store(server, "save_home_info", "{\"c\":[{\"c1\":11,\"c3\":2002,\"c4\":\"Bo\",\"c13\":\"Moon River\",\"c24\":\"My first song\"}]}");
        // The second share; the guest test expects both Bo's and Cy's shares on the first page.
        AppStartTest.store(server, "save_home_info", "{\"c\":[{\"c1\":12,\"c3\":2003,\"c4\":\"Cy\",\"c13\":\"Yesterday\",\"c24\":\"Sung at dawn\"}]}");
        // Without this reply a sign-in alert could cover the home page.
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void closeTheTabHosts() {
        // The sign-in state is cleared after each test, so a test's guest or member state does not
        // carry into the next.
        SignedIn.reset();
        // Closes the home screens the test opened.
        HomeTabs.closeAll();
    }

    @Test
    public void aGuestSeesThreeFeedPagesTheFirstListingTheServersShares() {
        // A guest, so the pager is expected to hold three pages, one fewer than for the signed-in
        // user.
        SignedIn.guest();
        HomeActivity guest = HomeTabs.open("http://goto_home_ui");
        // The home fragment is picked out of the activity's tabs by its navigation constant.
        HomeFragment home = (HomeFragment) HomeTabs.tab(guest, BottomNavigationBar.NAV_HOME);
        assertTrue(home.isVisible());
        ViewPager pager = home.requireView().findViewById(R.id.view_pager);
        // Three pages for a guest, against four in the signed-in test.
        assertEquals(3, pager.getAdapter().getCount());
        // Page 1's title is entry 2 of the home_bang array, so page index and array index differ
        // by one for a guest.
        assertEquals(guest.getResources().getStringArray(R.array.home_bang)[2], pager.getAdapter().getPageTitle(1));
        // the first page lists the shares stored in the stand-in (laid out tall enough for both rows)
        View root = guest.getWindow().getDecorView();
        // Measure and layout run again on every poll, so rows added after the server reply are
        // laid out before their texts are read.
        assertTrue(testing.Screens.await(() -> {
            // 1080 px is the 360 dp screen width at xxhdpi's 3×, and 6000 px of height gives room
            // for both rows, which a 640 dp screen might not show at once.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 6000);
            // Passes only when all four texts, both singers and both song titles, are present in
            // the laid-out views.
            return AppStartTest.texts(root).containsAll(java.util.Arrays.asList("Bo", "Moon River", "Cy", "Yesterday"));
        }));
    }

    @Test
    public void aSignedInUserSeesFourFeedPages() throws java.io.IOException {
        // Signs in as user 1001 before the home screen opens, so it shows a signed-in user's
        // pages.
        SignedIn.as("1001", "Ann");
        HomeActivity member = HomeTabs.open("http://goto_home_ui");
        HomeFragment home2 = (HomeFragment) HomeTabs.tab(member, BottomNavigationBar.NAV_HOME);
        ViewPager pager2 = home2.requireView().findViewById(R.id.view_pager);
        // Four pages for a signed-in user, one more than a guest sees.
        assertEquals(4, pager2.getAdapter().getCount());
        // Records an image of the home tabs under the name home_tabs.
        AppStartTest.picture(member, "home_tabs");
        // every tab's title, Recommend the last, shows whole between the top bar's side icons
        com.daldatia.widget.MTopBar bar = home2.getTopBar();
        com.google.android.material.tabs.TabLayout tabs = bar.findViewById(R.id.tab_layout);
        // Each tab, up to getTabCount, must not overlap the top bar's left or right container.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertTrue(testing.Screens.clearOf(tabs.getTabAt(i).view, bar.leftContainer, bar.rightContainer));
        }
    }
}
