package com.daldatia.page.discover.roomContribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager2.widget.ViewPager2;
import com.daldatia.page.discover.more.MoreActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import server.AppServer;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomContributionActivityTest {
    private static AppServer server;

    /** The room contribution more page's month and one room of its list (contribution_page), with a contributor's head and the room's charm. */
    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_discover_more_title", "{\"monthList\":[{\"titleName\":\"May\",\"labelName\":\"This month\",\"monthId\":5}]}");
        AppStartTest.store(server, "save_contribution_page", "{\"titleArr\":[\"Contribution\",\"Harvest\"],\"list\":[{\"roomId\":9,"
                + "\"roomName\":\"Room A\",\"nickName\":\"Ann\",\"rank\":2,\"roomCharm\":\"12\",\"roomCharmUnit\":\"k\",\"contributionTitle\":\"Top fans\",\"harvestTitle\":\"Top gifts\","
                + "\"contributionHeadUrlArr\":[\"" + server.baseUrl() + "/a.png\"]}]}");
        // the room's two contributors of the month (room_contribution_list)
        AppStartTest.store(server, "save_room_contribution_list", "{\"totalData\":[{\"rank\":1,\"userId\":\"7\",\"nickName\":\"Cy\",\"value\":\"300\"},"
                + "{\"rank\":2,\"userId\":\"8\",\"nickName\":\"Di\",\"value\":\"200\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    public void aRoomsRowOnTheMorePageOpensItsContributionPageWithItsTwoRankings() throws IOException {
        // DiscoverFragment.onCellClicked starts the more page with the cell's type (4: room contributions).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MoreActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("title", "Rooms");
        MoreActivity more = Screens.launch(MoreActivity.class, intent);
        View root = more.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.shows(root, "Room A") && Screens.shows(root, "Ann") && Screens.shows(root, "Top fans")));
        AppStartTest.picture(more, "more_rooms");
        // the room's row: its name, owner, charm and the two rankings' tabs lie on the screen
        assertTrue(Screens.sees(root, "Room A") && Screens.sees(root, "12k") && Screens.sees(root, "Top fans") && Screens.sees(root, "Top gifts"));
        // the page's header: the month's label over the page's art, above the months' tabs
        assertTrue(Screens.sees(root, "This month"));

        root.findViewById(R.id.discover_3_2_8_v4).performClick(); // the row's contribution tab
        RoomContributionActivity activity = Screens.started(RoomContributionActivity.class);
        assertEquals("Room A", Screens.title(activity));
        ViewPager2 pager = activity.findViewById(R.id.room_contribution_viewpager2);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        // the header shows the room, its owner and its charm (roomCharm and its unit) over the month's contributors
        View page = activity.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(page, "Di")));
        assertTrue(Screens.sees(page, "Room A") && Screens.sees(page, "Ann") && Screens.sees(page, "12k") && Screens.sees(page, "Cy"));
    }
}
