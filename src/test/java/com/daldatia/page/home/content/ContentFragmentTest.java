/*
 * Opens the Home tabs, either as a guest or signed in, and checks the pager's first page, a
 * ContentFragment, against a home feed stored once for the class. Each test finds the resumed
 * ContentFragment among the home tab's child fragments. It then inspects that fragment's
 * RecyclerView rows by position: row 0 holds the talents and row 1 holds Ann's share. The first
 * test scrolls to reach the room, chorus and banner rows. The second clicks Ann's like button and
 * waits for her count to rise by one.
 */
package com.daldatia.page.home.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import java.io.IOException;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ContentFragmentTest {

    /** The stand-in's home feed (home_info): Ann's share liked 7 times with 3 comments, Bob's, a room, two choruses (one with a cover), two banners, Lu's words without a recording. */
    @BeforeClass
    public static void serve() throws IOException {
        // The "b" array holds Dee and Eve, shown in the first row. The "c" array gives the feed
        // rows in order: two shares, a room, two choruses, two banners, and Lu's entry without a
        // song. The positions used below (1 for Ann, then scrolling to 3, 4 and 7) depend on this
        // order.
        AppStartTest.store(AppStartTest.serve(), "save_home_info", "{\"b\":[{\"b1\":21,\"b2\":\"Dee\"},{\"b1\":22,\"b2\":\"Eve\"}],\"c\":[{\"c1\":11,\"c4\":\"Ann\",\"c24\":\"Sung at dawn\",\"c13\":\"Moon River\",\"c12\":\"501\",\"c21\":3,\"c27\":7},"
                + "{\"c1\":12,\"c4\":\"Bob\",\"c24\":\"Second take\",\"c13\":\"Yesterday\",\"c12\":\"502\",\"c21\":5,\"c27\":9},"
                + "{\"roomId\":31,\"roomTitle\":\"Night songs\",\"userName\":\"Flo\",\"songName\":\"Blue Moon\",\"roomStatus\":\"Live\",\"roomNum\":8},"
                + "{\"c1\":13,\"c2\":\"May 1\",\"c4\":\"Cy\",\"c24\":\"Duet\",\"c13\":\"Let It Be\",\"c12\":\"503\",\"c17\":3,\"c18\":1,\"c25\":[{\"b1\":41,\"b2\":\"Gil\"},{\"b1\":42,\"b2\":\"Hal\"}]},"
                + "{\"c1\":14,\"c2\":\"May 2\",\"c4\":\"Jo\",\"c24\":\"Trio\",\"c13\":\"Hey Jude\",\"c12\":\"504\",\"c17\":3,\"c18\":1,\"c26\":\"cover.png\",\"c25\":[{\"b1\":43,\"b2\":\"Ivy\"},{\"b1\":44,\"b2\":\"Kim\"}]},"
                + "{\"id\":51,\"imgUrl\":\"ad1.png\"},{\"id\":52,\"imgUrl\":\"ad2.png\"},"
                + "{\"c1\":15,\"c4\":\"Lu\",\"c24\":\"Just words, no song\",\"c12\":null}]}");
    }

    @After
    public void closeTheTabHosts() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void theHomeTabsFirstPageIsTheLatestSharesFeedWithEachSharesLikeButtonAndCounts() throws IOException {
        SignedIn.guest();
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        Fragment tab = HomeTabs.tab(home, BottomNavigationBar.NAV_HOME);
        ViewPager pager = tab.requireView().findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        ContentFragment<?, ?> feed = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // The pager can hold more than one ContentFragment at a time. Only the resumed one is
            // the page on screen.
            if (page instanceof ContentFragment && page.isResumed()) {
                feed = (ContentFragment<?, ?>) page;
            }
        }
        assertTrue(feed != null);
        // An "index" argument of 0 ties the found fragment to the pager's first position, matching
        // getCurrentItem above.
        assertEquals(0, feed.requireArguments().getInt("index"));
        // the talents' row first, right under the top bar (no empty new-posts banner above it), then Ann's share
        View screen = home.getWindow().getDecorView();
        ViewGroup list = feed.requireView().findViewById(R.id.rv);
        assertTrue(Screens.await(() -> Screens.sees(screen, "Ann")));
        assertTrue(Screens.sees(screen, "Dee") && Screens.sees(screen, "Eve"));
        AppStartTest.picture(home, "home_feed");
        // the top bar's tabs name the feed's pages
        assertTrue(Screens.sees(screen, "Popular") && Screens.sees(screen, "Discover") && Screens.sees(screen, "Recommend"));
        // The first row's top must equal the fragment's top plus its top padding, so nothing takes
        // up space above it.
        assertEquals(top(feed.requireView()) + feed.requireView().getPaddingTop(), top(list.getChildAt(0)));
        // Ann's row: her like button shows its 7 likes, the comments tab its 3 comments
        View row = list.getChildAt(1);
        // Child 1 is Ann's row because child 0 is the talents row. This holds only while the list
        // is still at its top.
        assertTrue(Screens.shows(row.findViewById(R.id.share_list_item_4_in1), "7"));
        assertTrue(Screens.shows(row.findViewById(R.id.share_list_item_footer), "3"));
        // the recommended live room is one row: its name beside its host's
        ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(3);
        assertTrue(Screens.await(() -> Screens.sees(screen, "Night songs") && Screens.sees(screen, "Flo")));
        // a chorus's singers: a row under a share, a column beside a share's cover; then two advertising banners
        ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(4);
        assertTrue(Screens.await(() -> Screens.sees(screen, "Gil") && Screens.sees(screen, "Hal")));
        ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(7);
        assertTrue(Screens.await(() -> Screens.sees(screen, "Ivy") && Screens.sees(screen, "Kim")));
        AppStartTest.picture(home, "home_feed_ads");
        // Counts banner image views that are currently on screen among the bound children. After
        // the scroll to position 7, both banners must be visible together.
        int ads = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View ad = list.getChildAt(i).findViewById(R.id.content_advertising_item_iv);
            ads += ad != null && Screens.onScreen(ad) ? 1 : 0;
        }
        assertEquals(2, ads);
    }

    @Test
    public void likingAShareInTheFeedShowsItsNewCount() {
        // Unlike the first test, this one signs in with a user id and name rather than as a guest.
        SignedIn.as("1002", "Zed");
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        Fragment tab = HomeTabs.tab(home, BottomNavigationBar.NAV_HOME);
        ContentFragment<?, ?> feed = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof ContentFragment && page.isResumed()) {
                feed = (ContentFragment<?, ?>) page;
            }
        }
        View screen = home.getWindow().getDecorView();
        ViewGroup list = feed.requireView().findViewById(R.id.rv);
        assertTrue(Screens.await(() -> Screens.sees(screen, "Ann")));
        // Ann's like button, in a feed that also holds Lu's words
        list.getChildAt(1).findViewById(R.id.share_list_item_4_in1).performClick();
        // The served like count for Ann's share is 7, so after one click the button must read 8.
        assertTrue(Screens.await(() -> Screens.shows(list.getChildAt(1).findViewById(R.id.share_list_item_4_in1), "8")));
    }

    /**
     * Returns the view's top edge in screen coordinates, the y element filled in by
     * getLocationOnScreen.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
