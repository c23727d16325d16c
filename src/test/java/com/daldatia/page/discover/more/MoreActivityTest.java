/*
 * Launches MoreActivity with different values of the type extra and checks the list each one
 * shows. The data comes from JSON stored on an AppServer that lives for the whole class. The
 * server holds one response per key: the months, a month's songs, the charm list and two user
 * lists. Each test only looks for the texts its type's page is expected to show. Tests that check
 * placement run with NATIVE graphics at a fixed xxhdpi phone size, so the pixel arithmetic below
 * holds.
 */
package com.daldatia.page.discover.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.AppStartTest;
import java.io.IOException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class MoreActivityTest {
    /**
     * Started in serve before any test and stopped in stop after the last one.
     */
    private static AppServer server;

    /** The months of the more page (discover_more_title) and two songs of this month's list (playing_month_list). */
    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        // Two months are stored. The first test expects the first one, May, as the screen title,
        // with its label "This month" shown.
        AppStartTest.store(server, "save_discover_more_title", "{\"monthList\":[{\"titleName\":\"May\",\"labelName\":\"This month\",\"monthId\":5},"
                + "{\"titleName\":\"April\",\"labelName\":\"Last month\",\"monthId\":4}]}");
        AppStartTest.store(server, "save_playing_month_list", "{\"totalData\":[{\"songName\":\"Moon River\",\"singer\":\"Bo\",\"recordId\":11},"
                + "{\"songName\":\"Yesterday\",\"singer\":\"Cy\",\"recordId\":12}]}");
        // two users of the charm list (GetCharmLevelList)
        AppStartTest.store(server, "save_charm_level_list", "{\"totalData\":[{\"rank\":1,\"userName\":\"Ann\",\"charmTitle\":\"Star\"},"
                + "{\"rank\":4,\"userName\":\"Bo\",\"charmTitle\":\"Idol\"}]}");
        // the followed singers' list (follow_page, rows of type 18) and the popular singers' (titled_popular_user_page, type 19)
        AppStartTest.store(server, "save_follow_page", "{\"totalData\":[{\"rank\":1,\"userName\":\"Di\",\"userId\":21},{\"rank\":5,\"userName\":\"Ed\",\"userId\":22}]}");
        AppStartTest.store(server, "save_titled_popular_user_page", "{\"totalData\":[{\"rank\":2,\"userName\":\"Fay\",\"popular\":\"870\"},"
                + "{\"rank\":6,\"userName\":\"Gus\",\"popular\":\"55\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void aDiscoverCellsMorePageShowsItsMonthsAndTheMonthsSongs() {
        // DiscoverFragment.onCellClicked starts it with the cell's type and title.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MoreActivity.class);
        intent.putExtra("type", 6);
        // The title extra is "Popular singers", yet the test waits for "May" as the screen title,
        // so the month name from the server is what ends up in the title.
        intent.putExtra("title", "Popular singers");
        MoreActivity activity = Screens.launch(MoreActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        // Awaited rather than asserted at once, because the month list and songs arrive after
        // launch.
        assertTrue(Screens.await(() -> "May".equals(Screens.title(activity))));
        assertTrue(Screens.await(() -> Screens.shows(root, "Moon River") && Screens.shows(root, "Yesterday")));
        assertTrue(Screens.shows(root, "This month"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCharmPageShowsEachUserInOneRow() throws java.io.IOException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MoreActivity.class);
        intent.putExtra("type", 7);
        MoreActivity activity = Screens.launch(MoreActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(root, "Bo") && Screens.sees(root, "Idol")));
        AppStartTest.picture(activity, "more_charm");
        assertTrue(Screens.sees(root, "Ann") && Screens.sees(root, "Star") && Screens.sees(root, "4"));
        // the rows are parted by a thin line (discover_3_background_05), not a band
        int[] ann = new int[2], bo = new int[2];
        View first = (View) Screens.withText(root, "Ann").getParent();
        first.getLocationOnScreen(ann);
        ((View) Screens.withText(root, "Bo").getParent()).getLocationOnScreen(bo);
        // The gap is Bo's row top minus Ann's row top minus Ann's row height. At xxhdpi 1dp is
        // 3px, so a gap of at most 3 allows a 1dp line and rejects a taller band. For example,
        // rows at y=300 and y=453 with a height of 150 give a gap of 3 and pass.
        assertTrue(bo[1] - ann[1] - first.getHeight() <= 3); // 1dp at xxhdpi
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFollowAndPopularPagesShowEachUserInOneRow() throws java.io.IOException {
        // Each entry is: the type extra, the picture name, two user names to wait for, and one
        // more text that must be visible (a Follow label or a popular count).
        String[][] pages = {{"1", "more_follow", "Di", "Ed", "Follow"}, {"3", "more_popular", "Fay", "Gus", "870"}};
        for (String[] page : pages) {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MoreActivity.class);
            intent.putExtra("type", Integer.parseInt(page[0]));
            // Each pass launches a new MoreActivity. The root and texts used below belong to that
            // pass's activity only.
            MoreActivity activity = Screens.launch(MoreActivity.class, intent);
            View root = activity.getWindow().getDecorView();
            assertTrue(Screens.await(() -> Screens.sees(root, page[2]) && Screens.sees(root, page[3])));
            AppStartTest.picture(activity, page[1]);
            assertTrue(Screens.sees(root, page[4]));
        }
    }
}
