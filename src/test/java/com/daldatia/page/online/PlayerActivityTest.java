package com.daldatia.page.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import app.song.Song;
import com.daldatia.page.online.content.ChorusFragment;
import com.daldatia.page.online.content.CommentFragment;
import com.daldatia.page.online.content.message.GiftFragment;
import com.daldatia.page.online.content.message.RecommendFragment;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class PlayerActivityTest {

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
        assertEquals("77", player.recordId);

        // The play info reply for a chorus record (record type 2), as the view model posts it.
        Song song = new Gson().fromJson("{\"o\":\"0\",\"s\":2,\"b\":\"1002\",\"share_content\":\"Sing with me\"}", Song.class);
        song.setRecId("77");
        ((MutableLiveData<Song>) ((PlayerInterface.ViewModelApi) player.getPresenter4()).getPlayInfo()).setValue(song);
        Screens.await(() -> true);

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
