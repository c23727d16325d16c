package com.daldatia.page.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import com.daldatia.page.online.content.ChorusFragment;
import com.daldatia.page.online.content.CommentFragment;
import com.daldatia.page.online.content.message.GiftFragment;
import com.daldatia.page.online.content.message.RecommendFragment;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class PlayerActivityTest {

    @BeforeClass
    public static void serve() throws IOException {
        // The play info reply for a chorus record (record type 2), from the server stand-in.
        AppStartTest.store(AppStartTest.serve(), "save_play_info", "{\"s\":2,\"b\":\"1002\",\"share_content\":\"Sing with me\"}");
    }

    private static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fragments) {
            out.add(f);
            out.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }

    @Test
    public void aChorusRecordingsPlayInfoFillsThePlayersThreeTabs() {
        // A chorus list row opens the player through its Launcher with the record's id.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "77", 0, null);
        PlayerActivity player = Screens.started(PlayerActivity.class);
        assertTrue(Screens.await(() -> player.playInfo != null));
        assertEquals("Sing with me", ((android.widget.TextView) player.findViewById(R.id.online_player_status)).getText().toString());
        ViewPager pager = player.findViewById(R.id.player_vp1);
        assertEquals(3, pager.getAdapter().getCount());
        List<Fragment> pages = all(player.getSupportFragmentManager().getFragments());
        boolean gift = false, recommend = false, comment = false, chorus = false;
        for (Fragment f : pages) {
            gift |= f instanceof GiftFragment;
            recommend |= f instanceof RecommendFragment;
            comment |= f instanceof CommentFragment;
            chorus |= f instanceof ChorusFragment;
        }
        assertTrue(gift);
        assertTrue(recommend);
        assertTrue(comment);
        assertTrue(chorus);
    }
}
