/*
 * Starts a guest HomeActivity, moves the home tab's ViewPager to its second page, and checks how
 * the Discover page lays out the cells stored on an AppServer. It checks that titles sit above
 * their rows, that top ranks show as images, and that songs and rooms sit side by side. The server
 * is started once before all tests and stopped after the last. After every test the sign-in is
 * reset and the home tab hosts are closed. The helpers row, top and rankLevel find a view by its
 * text, then read its parent, its screen y position or its rank image's level.
 */
package com.daldatia.page.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import java.io.IOException;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import server.AppServer;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "w360dp-h800dp")
public class DiscoverFragmentTest {
    /**
     * Shared by every test in the class; set in serve and stopped in stop.
     */
    private static AppServer server;

    /** Two cells on the stand-in's channel page (channel_page, the Discover page's call): hot songs and popular singers, each row ranked. */
    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}");
        // Three cells, each with a title and two data rows. The first test checks the first two
        // cells, and the NATIVE-graphics test scrolls to the third. Row texts such as Moon River,
        // Cy and Night Owls are what the assertions search for, so changing a value here means
        // changing the matching assertion.
        AppStartTest.store(server, "save_channel_page", "{\"totalData\":["
                + "{\"cellType\":6,\"title\":\"Hot songs\",\"data\":[{\"songName\":\"Moon River\",\"rank\":2,\"singer\":\"Bo\",\"recordId\":11},"
                + "{\"songName\":\"Blue Moon\",\"rank\":5,\"singer\":\"Di\",\"recordId\":13}]},"
                + "{\"cellType\":4,\"title\":\"Popular singers\",\"data\":[{\"userName\":\"Cy\",\"rank\":1,\"userId\":12,\"popular\":\"9\"},"
                + "{\"userName\":\"Ed\",\"rank\":4,\"userId\":14,\"popular\":\"7\"}]},"
                + "{\"cellType\":8,\"title\":\"Rooms\",\"data\":[{\"roomName\":\"Night Owls\",\"nickName\":\"Ann\",\"roomId\":9},"
                + "{\"roomName\":\"Early Birds\",\"nickName\":\"Flo\",\"roomId\":10}]}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void closeTheTabHosts() {
        SignedIn.reset();
        // Runs after every test, even a failing one, so the guest sign-in made by openDiscover
        // does not carry into the next test.
        HomeTabs.closeAll();
    }

    @Test
    public void theHomeTabsDiscoverPageShowsTheServersCells() {
        View root = openDiscover().getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.shows(root, "Hot songs") && Screens.shows(root, "Moon River")));
        // both cells fit on the screen, one row each, each cell's title above its rows
        assertTrue(Screens.await(() -> Screens.sees(root, "Popular singers") && Screens.sees(root, "Cy")));
        // Screen y grows downward, so a smaller top means higher on screen. Each title must sit
        // above its first row.
        assertTrue(top(root, "Hot songs") < top(root, "Moon River") && top(root, "Popular singers") < top(root, "Cy"));
        // ranks 1 to 3 show the rank image at the rank's level, not the rank's number
        assertEquals(2, rankLevel(root, "Moon River"));
        // The served ranks 2 and 1 must come back as the rank image's levels 2 and 1.
        assertEquals(1, rankLevel(root, "Cy"));
        // For a top rank the rank number view is gone, so only the image marks the rank.
        assertEquals(View.GONE, row(root, "Cy").findViewById(R.id.discover_3_rank_tv).getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRoomsCellShowsEachRoomInOneRow() throws IOException {
        HomeActivity home = openDiscover();
        View root = home.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(root, "Refresh") && Screens.sees(root, "Rooms")));
        // Taken after the await, so the capture holds both the Refresh label and the Rooms title.
        AppStartTest.picture(home, "discover_cells");
        // the songs' cell's Refresh apart from its More
        android.widget.TextView refresh = root.findViewById(R.id.discover_cell_tv3);
        View more = ((View) refresh.getParent()).findViewById(R.id.discover_cell_tv2);
        // Compares where Refresh's text actually ends with where More's content begins. Refresh's
        // end is its left edge, plus its total left padding, plus the width of its first laid-out
        // line. Using the line width rather than the view's width ignores empty space the view
        // keeps right of its text, so the check fails only if the two texts touch or overlap.
        assertTrue(refresh.getLeft() + refresh.getTotalPaddingLeft() + refresh.getLayout().getLineWidth(0) < more.getLeft() + more.getPaddingLeft());
        // the songs' cells (layout_discover_3_2_6) side by side, the singers' rows (layout_discover_3_2_4) within the screen
        assertTrue(Screens.sees(root, "Blue Moon") && Screens.sees(root, "Di") && Screens.sees(root, "Ed") && Screens.sees(root, "7"));
        // Equal screen tops mean the two songs sit in one row rather than stacked.
        assertEquals(top(root, "Moon River"), top(root, "Blue Moon"));
        // scrolled down, the rooms' cells (layout_discover_3_2_8) side by side: each room's cover, name, the owner's avatar and name
        androidx.recyclerview.widget.RecyclerView cells = root.findViewById(R.id.discover_rv1);
        // Scrolling by one full list height brings the third cell, Rooms, into view. The await
        // below then waits for its rows to be bound.
        cells.scrollBy(0, cells.getHeight());
        assertTrue(Screens.await(() -> Screens.sees(root, "Night Owls") && Screens.sees(root, "Ann") && Screens.sees(root, "Early Birds") && Screens.sees(root, "Flo")));
        AppStartTest.picture(home, "discover_rooms");
        assertTrue(top(root, "Rooms") < top(root, "Night Owls"));
        assertEquals(top(root, "Night Owls"), top(root, "Early Birds"));
    }

    /**
     * Signs in as a guest before opening Home. It then selects pager index 1 without smooth
     * scrolling, so Discover is the current page at once. The activity is returned so callers can
     * reach its window and picture it.
     */
    private static HomeActivity openDiscover() {
        SignedIn.guest();
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        Fragment tab = HomeTabs.tab(home, BottomNavigationBar.NAV_HOME);
        ViewPager pager = tab.requireView().findViewById(R.id.view_pager);
        pager.setCurrentItem(1, false); // a swipe to Discover
        return home;
    }

    private static View row(View root, String text) {
        // Takes the text view's direct parent as the row; the rank views are looked up inside it.
        return (View) Screens.withText(root, text).getParent();
    }

    private static int top(View root, String text) {
        int[] at = new int[2];
        Screens.withText(root, text).getLocationOnScreen(at);
        // at[1] is the y coordinate of the view's top on screen.
        return at[1];
    }

    private static int rankLevel(View root, String text) {
        View rank = row(root, text).findViewById(R.id.discover_3_rank_iv);
        assertEquals(View.VISIBLE, rank.getVisibility());
        // The visibility check above runs first, so a hidden rank image fails there instead of
        // returning a level.
        return ReflectionHelpers.getField(rank, "mLevel");
    }
}
