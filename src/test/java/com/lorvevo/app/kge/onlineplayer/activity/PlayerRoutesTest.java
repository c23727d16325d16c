package com.lorvevo.app.kge.onlineplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.online.OnlinePlayerManager;
import app.song.Song;
import app.song.SongUploadInfo;
import app.util.ApiUrls;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;
import com.daldatia.page.online.content.message.GiftFragment;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.ChorusPartakeActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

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

    /** The player opened for recording 77, with its play info as the view model posts it. */
    private static PlayerActivity player() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "77", 0, null);
        PlayerActivity player = Screens.started(PlayerActivity.class);
        Song song = new Gson().fromJson("{\"o\":\"0\",\"s\":1,\"b\":\"1002\",\"share_content\":\"Sing with me\"}", Song.class);
        song.setRecId("77");
        ((MutableLiveData<Song>) ((PlayerInterface.ViewModelApi) player.getPresenter4()).getPlayInfo()).setValue(song);
        Screens.await(() -> true);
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
    public void giftRankingOpensFromTheGiftsPageAndShowsTheServersDataError() throws Exception {
        SignedIn.as("1001", "Ann");
        // A reply with no ranking code ("o") at all: RecordApi's data error.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String address = ApiUrls.GIFT_BANG;
        ApiUrls.GIFT_BANG = "http://127.0.0.1:" + server.getAddress().getPort() + "/gift_bang";
        try {
            PlayerActivity player = player();
            GiftFragment gifts = null;
            for (Fragment f : all(player.getSupportFragmentManager().getFragments())) {
                if (f instanceof GiftFragment) {
                    gifts = (GiftFragment) f;
                }
            }
            gifts.onClick(gifts.requireView().findViewById(R.id.player_message_gift_more));
            VelveRaListActivity ranking = Screens.started(VelveRaListActivity.class);
            assertEquals("77", ranking.songType);
            // The page loads on the shared AsyncTask queue, which the player's own tasks may hold a while.
            for (int i = 0; i < 6 && ranking.progressLayout.getVisibility() != View.GONE; i++) {
                Screens.await(() -> ranking.progressLayout.getVisibility() == View.GONE);
            }
            assertEquals(View.GONE, ranking.progressLayout.getVisibility());
            assertEquals(View.VISIBLE, ranking.noDataLayout.getVisibility());
            assertEquals(ranking.getString(R.string.game_data_fail), ranking.noDataText.getText().toString());
        } finally {
            ApiUrls.GIFT_BANG = address;
            server.stop(0);
        }
    }

    @Test
    public void chorusPartsShowTheLoadFailureWhenTheServerCannotBeReached() {
        PlayerActivity player = player();
        player.onCount(2002);
        ChorusPartakeActivity parts = Screens.started(ChorusPartakeActivity.class);
        assertEquals("77", parts.recId);
        assertTrue(Screens.await(() -> parts.emptyMsgView.getVisibility() == View.VISIBLE));
        assertEquals(parts.getString(R.string.get_data_fail), parts.emptyMsgView.getText().toString());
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
