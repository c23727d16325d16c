package com.lorvevo.app.kge.onlineplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.online.OnlinePlayerManager;
import app.song.Song;
import app.song.SongUploadInfo;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.content.message.GiftFragment;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.ChorusPartakeActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** The online player's routes: its play queue, the recording's gift ranking and its chorus parts. */
@RunWith(AndroidJUnit4.class)
public class PlayerRoutesTest {

    @After
    public void reset() {
        OnlinePlayerManager.instance = null;
        SignedIn.reset();
    }

    /** A chorus recording's play info, its gift ranking and its chorus parts, from the server stand-in. */
    @BeforeClass
    public static void serve() throws Exception {
        AppServer server = AppStartTest.serve();
        AppStartTest.store(server, "save_play_info", "{\"s\":2,\"b\":\"1002\",\"share_content\":\"Sing with me\"}");
        AppStartTest.store(server, "save_gift_bang", "{\"t\":30,\"r\":\"Top 1\",\"u\":\"Lead\",\"g\":5,\"n\":0,"
                + "\"a\":[{\"a1\":\"Bo\",\"a2\":\"\",\"a3\":5,\"a4\":30,\"a5\":0,\"a6\":0,\"a7\":0,\"a8\":\"1003\"}]}");
        AppStartTest.store(server, "save_record_count", "{\"a\":\"1\",\"b\":[{\"b1\":\"Partner\",\"b2\":\"\",\"b3\":\"r5\"}]}");
    }

    /** The player opened for recording 77, once its play info has come. */
    private static PlayerActivity player() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "77", 0, null);
        PlayerActivity player = Screens.started(PlayerActivity.class);
        assertTrue(Screens.await(() -> player.playInfo != null));
        return player;
    }

    private static SongUploadInfo rec(String id, String name) {
        SongUploadInfo rec = new SongUploadInfo();
        rec.encodedRecId = id;
        rec.songName = name;
        return rec;
    }

    @Test
    public void playQueueListsTheQueuedSongsUnderTheCurrentOne() {
        OnlinePlayerManager manager = OnlinePlayerManager.getInstance();
        manager.recList = new ArrayList<>();
        manager.recList.add(rec("77", "Moon River"));
        manager.recList.add(rec("78", "Yesterday"));
        manager.currentRec = manager.recList.get(0);
        PlayerActivity player = player();
        player.onCount(2003);
        OnlinePlayingListActivity list = Screens.started(OnlinePlayingListActivity.class);
        assertEquals("Moon River", ((TextView) list.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(View.VISIBLE, list.listView.getVisibility());
        assertTrue(list.items.contains(manager.recList.get(1)));
    }

    @Test
    public void giftRankingOpensFromTheGiftsPageAndListsTheSenders() {
        SignedIn.as("1001", "Ann");
        PlayerActivity player = player();
        GiftFragment gifts = null;
        for (Fragment f : all(player.getSupportFragmentManager().getFragments())) {
            if (f instanceof GiftFragment) {
                gifts = (GiftFragment) f;
            }
        }
        gifts.requireView().findViewById(R.id.player_message_gift_more).performClick();
        VelveRaListActivity ranking = Screens.started(VelveRaListActivity.class);
        // The page loads on the shared AsyncTask queue, which the player's own tasks may hold a while.
        for (int i = 0; i < 6 && !AppStartTest.texts(ranking.getWindow().getDecorView()).contains("Bo"); i++) {
            Screens.await(() -> AppStartTest.texts(ranking.getWindow().getDecorView()).contains("Bo"));
        }
        assertTrue(AppStartTest.texts(ranking.getWindow().getDecorView()).contains("Bo"));
    }

    @Test
    public void chorusPartsListTheRecordingsPartners() {
        PlayerActivity player = player();
        player.onCount(2002);
        ChorusPartakeActivity parts = Screens.started(ChorusPartakeActivity.class);
        assertTrue(Screens.await(() -> AppStartTest.texts(parts.getWindow().getDecorView()).contains("Partner")));
    }

    private static java.util.List<Fragment> all(java.util.List<Fragment> fragments) {
        java.util.List<Fragment> out = new ArrayList<>();
        for (Fragment f : fragments) {
            out.add(f);
            out.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }
}
