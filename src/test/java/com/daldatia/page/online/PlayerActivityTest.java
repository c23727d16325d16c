package com.daldatia.page.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import server.AppServer;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class PlayerActivityTest {

    @BeforeClass
    public static void serve() throws IOException {
        AppServer server = AppStartTest.serve();
        // A chorus record (record type 2) with 3 comments and 2 partners, and its partners' list.
        AppStartTest.store(server, "save_play_info", "{\"s\":2,\"b\":\"1002\",\"n\":3,\"aa\":2,\"share_content\":\"Sing with me\"}");
        AppStartTest.store(server, "save_chorus_detail_list", "{\"c\":1,\"d\":[{\"d1\":\"r5\",\"d2\":\"1005\",\"d4\":\"Partner\"}]}");
    }

    @Test
    public void aChorusRecordingsPlayInfoNamesThePlayersTabsAndItsChorusTabListsThePartners() {
        // A chorus list row opens the player through its Launcher with the record's id.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "77", 0, null);
        PlayerActivity player = Screens.started(PlayerActivity.class);
        assertTrue(Screens.await(() -> player.playInfo != null));
        assertEquals("Sing with me", ((TextView) player.findViewById(R.id.online_player_status)).getText().toString());
        TabLayout tabs = player.findViewById(R.id.player_tb1);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Gifts", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Comments3", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("Chorus2", String.valueOf(tabs.getTabAt(2).getText()));
        tabs.getTabAt(2).select();
        assertTrue(Screens.await(() -> Screens.shows(player.findViewById(R.id.player_vp1), "Partner")));
    }
}
