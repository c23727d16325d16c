package com.daldatia.page.selrovex.songrank.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.data.SongInfo;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.lorvaro.activity.SongRankActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A song's rank page opens on its ranking list tab. */
@RunWith(AndroidJUnit4.class)
public class RankFragmentTest {
    @Test
    public void aSongsRankOpensOnItsRankingList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SongInfo song = new SongInfo();
        song.setSongId("3001");
        song.setSongName("Evening Tide");
        SongRankActivity.startSongRank(home, "3001", song, "Evening Tide");
        Intent intent = shadowOf(home).getNextStartedActivity();
        SongRankActivity rank = Robolectric.buildActivity(SongRankActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RankFragment page = null;
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankFragment) {
                page = (RankFragment) f;
            }
        }
        assertNotNull(page);
        assertEquals("3001", page.requireArguments().getString("songId"));
    }
}
