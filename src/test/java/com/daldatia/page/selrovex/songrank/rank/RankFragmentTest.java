/*
 * Before the class runs, serves a rank reply holding two records. The test opens SongRankActivity
 * through startSongRank from HomeActivity and waits until both record names are on screen. It then
 * clicks tab v2, checks its label, and waits for the pager vp to show the second record. One
 * server is shared by the whole class and stopped after it.
 */
package com.daldatia.page.selrovex.songrank.rank;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.data.SongInfo;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.lorvaro.activity.SongRankActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import server.AppServer;
import testing.Screens;

/** A song's rank page: its tabs switch the ranking, whose rows come from the server. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RankFragmentTest {
    /**
     * Static so the BeforeClass and AfterClass methods can start and stop the single server all
     * tests share.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        // The reply is stored under "save_rank_header"; its two names are the text the test waits
        // for.
        AppStartTest.store(server, "save_rank_header", "{\"c\":[{\"songId\":\"r1\",\"recordName\":\"Ann's take\",\"score\":\"0\"},"
                + "{\"songId\":\"r2\",\"recordName\":\"Bea's take\",\"score\":\"0\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void aTappedTabShowsTheSongsRankingRows() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SongInfo song = new SongInfo();
        song.setSongId("3001");
        song.setSongName("Evening Tide");
        // The song id "3001" goes in twice, as the id argument and inside the SongInfo.
        SongRankActivity.startSongRank(home, "3001", song, "Evening Tide");
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Launches the rank page from the captured intent, as the home page would start it.
        SongRankActivity rank = Screens.launch(SongRankActivity.class, intent);
        View page = rank.findViewById(R.id.vp);
        View screen = rank.getWindow().getDecorView();
        // The wait's result is kept so the picture below is taken even when the rows never appear.
        boolean seen = Screens.await(() -> Screens.sees(screen, "Ann's take") && Screens.sees(screen, "Bea's take"));
        AppStartTest.picture(rank, "song_rank");
        assertTrue(seen);
        assertTrue(Screens.sees(screen, rank.getString(R.string.song))); // the song's sing button

        // Switching the ranking is a click on the tab view itself.
        rank.findViewById(R.id.v2).performClick();
        assertTrue(Screens.shows(rank.findViewById(R.id.v2), rank.getString(R.string.song_rank_tab_2)));
        // The search is scoped to the pager, so the name must show inside the switched page, not
        // elsewhere on the window.
        assertTrue(Screens.await(() -> Screens.shows(page, "Bea's take")));
    }
}
