/*
 * Drives the online player along three routes: a user's Play all into the play queue and its list
 * screen, the gifts page into the gift ranking, and the top-bar menu into the chorus parts. The
 * class setup stores the shared server replies once. player() registers the media, opens recording
 * 77 and waits for its play info. menu() opens the top-bar menu and taps a row by its string.
 * all() flattens nested fragments so that the tests can find a fragment wherever it sits. After
 * each test, reset releases the player, drops the manager singleton and signs out, so no queue or
 * user carries over.
 */
package com.lorvevo.app.kge.onlineplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import androidx.viewpager.widget.ViewPager;

import app.online.OnlinePlayerManager;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.content.message.GiftFragment;
import com.daldatia.page.online.player.PlayerController;
import com.daldatia.page.userspacecenter.content.UserSpaceContentFragment;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.ChorusPartakeActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** The online player's routes: its play queue, the recording's gift ranking and its chorus parts. */
@RunWith(AndroidJUnit4.class)
public class PlayerRoutesTest {

    /**
     * Runs after each test: it releases the player controller, drops OnlinePlayerManager.instance
     * and signs out, so the next test does not see the previous test's queue or user.
     */
    @After
    public void reset() {
        PlayerController.instance.releasePlayer();
        OnlinePlayerManager.instance = null;
        SignedIn.reset();
    }

    /**
     * Set once in serve; the tests use it to store more replies and to build the media and image
     * URLs from its base URL.
     */
    private static AppServer server;

    /** A chorus recording's play info and media, its gift ranking and its chorus parts, from the server stand-in. */
    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_play_info", "{\"s\":2,\"b\":\"1002\",\"share_content\":\"Sing with me\"}");
        AppStartTest.store(server, "save_gift_bang", "{\"t\":30,\"r\":\"Top 1\",\"u\":\"Lead\",\"g\":5,\"n\":0,"
                + "\"a\":[{\"a1\":\"Bo\",\"a2\":\"\",\"a3\":5,\"a4\":30,\"a5\":0,\"a6\":0,\"a7\":0,\"a8\":\"1003\"}]}");
        // The media URL points back at this server, and player() and the Play all test register
        // that same source with ShadowMediaPlayer.
        AppStartTest.store(server, "save_record_media_url", "{\"a\":\"" + server.baseUrl() + "song.mp3\"}");
        AppStartTest.store(server, "save_record_count", "{\"a\":\"1\",\"b\":[{\"b1\":\"Partner\",\"b2\":\"\",\"b3\":\"r5\"}]}");
    }

    /** The player opened for recording 77 (its media known to the device's player), once its play info has come. */
    private static PlayerActivity player() {
        // Gives Robolectric's media player a 60 000 ms track with no preparation delay for this
        // source; this must happen before the player sets it as its data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "song.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "77", 0, null);
        PlayerActivity player = Screens.started(PlayerActivity.class);
        // The play info arrives asynchronously from the save_play_info reply; without this wait, a
        // test could open the menus before the player knows the recording.
        assertTrue(Screens.await(() -> player.playInfo != null));
        return player;
    }

    /** Play all on a user's recordings tab queues the server's recordings with the user's avatar; the player's menu opens the queue. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void playAllQueuesTheUsersRecordingsAndTheQueueListsThem() throws Exception {
        // Recordings 77 and 78 in this order make the queue Moon River then Yesterday, the order
        // that the next and previous buttons and the list rows are checked in.
        AppStartTest.store(server, "save_record_list", "{\"0\":\"0\",\"h\":2,"
                + "\"p\":[{\"p1\":77,\"p2\":\"Moon River\"},{\"p1\":78,\"p2\":\"Yesterday\"}]}");
        AppStartTest.store(server, "save_user_profile", "{\"0\":\"0\",\"b\":\"Bob\",\"a\":\"" + AppStartTest.photo(server, "bob.png") + "\"}");
        // This test opens the player through Play all rather than player(), so it registers the
        // media itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "song.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WrapperActivity.start(host, 1002);
        WrapperActivity space = Screens.started(WrapperActivity.class);
        ViewPager pager = space.findViewById(R.id.vp);
        assertTrue(Screens.await(() -> pager.getAdapter() != null));
        UserSpaceContentFragment records = null;
        // The loop steps through the pages until some page's fragment tree holds a resumed
        // UserSpaceContentFragment with tabIndex 1; if no page has one, records stays null and the
        // lines below fail.
        for (int i = 0; records == null && i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            Screens.await(() -> true);
            for (Fragment f : all(space.getSupportFragmentManager().getFragments())) {
                if (f instanceof UserSpaceContentFragment && ((UserSpaceContentFragment) f).tabIndex == 1 && f.isResumed()) {
                    records = (UserSpaceContentFragment) f;
                }
            }
        }
        // A final copy of records, because the lambdas below cannot capture a variable that the
        // loop reassigns.
        UserSpaceContentFragment tab = records;
        assertTrue(Screens.await(() -> tab.headerView != null));
        tab.headerView.findViewById(R.id.playAllView).performClick();
        PlayerActivity player = Screens.started(PlayerActivity.class);
        assertTrue(Screens.await(() -> player.playInfo != null));
        // The HUD's next, then previous, steps back to the first recording.
        assertTrue(Screens.await(() -> player.findViewById(R.id.media_player_prev) != null));
        player.findViewById(R.id.media_player_next).performClick();
        // Next must move the manager to recording 78 before previous is pressed, so that previous
        // is checked to step back to 77.
        assertTrue(Screens.await(() -> "78".equals(OnlinePlayerManager.getInstance().getCurrentRecId())));
        player.findViewById(R.id.media_player_prev).performClick();
        menu(player, R.string.player_list);
        OnlinePlayingListActivity list = Screens.started(OnlinePlayingListActivity.class);
        // The list's title is the recording now playing, which is Moon River again after previous.
        assertEquals("Moon River", ((TextView) list.findViewById(R.id.titleTV)).getText().toString());
        // Both rows, the first marked as the one playing.
        View first = list.listView.getChildAt(0);
        View second = list.listView.getChildAt(1);
        assertEquals("Moon River", ((TextView) first.findViewById(R.id.nameTv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.playingImg).getVisibility());
        assertEquals("Yesterday", ((TextView) second.findViewById(R.id.nameTv)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.playingImg).getVisibility());
        // the row's avatar: the user's picture (blue), not the default head
        android.widget.ImageView avatar = first.findViewById(R.id.headImg);
        // A bitmap the size of the avatar; the avatar is drawn into it inside the await, because
        // the picture loads asynchronously and the default head shows until it does.
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        assertTrue(Screens.await(() -> { avatar.draw(new android.graphics.Canvas(shown)); return shown.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2) == 0xFF3366CC; }));
        AppStartTest.picture(list, "playing_list");
        // The back arrow and title over the list; the play mode, previous, play and next, each with its word, on the screen.
        TextView title = list.findViewById(R.id.titleTV);
        int[] titleAt = new int[2];
        int[] listAt = new int[2];
        title.getLocationOnScreen(titleAt);
        list.listView.getLocationOnScreen(listAt);
        // On-screen y positions put the title above the list, and clearOf checks that the two do
        // not overlap.
        assertTrue(Screens.clearOf(title, list.listView) && titleAt[1] < listAt[1] && Screens.onScreen(list.findViewById(R.id.topLeftLayout)));
        for (String word : new String[]{"Play mode", "Prev", "Play", "Next"}) {
            assertTrue(word, Screens.sees(list.getWindow().getDecorView(), word));
        }
        // Each failure message is the view's resource entry name, so a failing check names the
        // view that is off screen.
        for (int id : new int[]{R.id.single_View, R.id.single_Iv, R.id.prevLayout, R.id.startPlayLayout, R.id.nextLayout}) {
            assertTrue(list.getResources().getResourceEntryName(id), Screens.onScreen(list.findViewById(id)));
        }
        // Next plays the queue's next recording.
        list.findViewById(R.id.nextLayout).performClick();
        // The title follows the queue, so Next from Moon River shows Yesterday.
        assertTrue(Screens.await(() -> "Yesterday".contentEquals(title.getText())));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void giftRankingOpensFromTheGiftsPageAndListsTheSenders() throws java.io.IOException {
        SignedIn.as("1001", "Ann");
        PlayerActivity player = player();
        GiftFragment gifts = null;
        // all() covers the child fragments; the last GiftFragment found is kept, and if there is
        // none, gifts stays null and the click below fails.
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
        AppStartTest.picture(ranking, "song_gift_ranking");
        // The title and back arrow at the top, the song's header, then Bo's row, a row tall, on the screen.
        View page = ranking.getWindow().getDecorView();
        assertTrue(Screens.sees(page, "Gift ranking"));
        assertTrue(Screens.onScreen(ranking.findViewById(R.id.topLeftLayout)));
        assertTrue(Screens.sees(page, "Send a gift"));
        assertTrue(Screens.sees(page, "Bo"));
        // Child 0 of the recycler is the song's header, so child 1 is Bo's row.
        View row = ((android.view.ViewGroup) ranking.findViewById(R.id.song_gift_bang_recyclerView)).getChildAt(1);
        // On the 1080x1920 screen the decor view is 1920 px tall, so the row must be under 240 px.
        assertTrue(Screens.onScreen(row) && row.getHeight() < page.getHeight() / 8);
    }

    @Test
    public void chorusPartsListTheRecordingsPartners() {
        PlayerActivity player = player();
        menu(player, R.string.look_over_more_chorus_user);
        ChorusPartakeActivity parts = Screens.started(ChorusPartakeActivity.class);
        // Partner comes from the save_record_count reply stored in serve.
        assertTrue(Screens.await(() -> AppStartTest.texts(parts.getWindow().getDecorView()).contains("Partner")));
    }

    /** Taps the row of the player's top-bar menu that reads text. */
    private static void menu(PlayerActivity player, int text) {
        // Opening the top bar's right container shows a dialog; the row is then looked up in the
        // latest dialog by the string's text.
        player.getTopBar().rightContainer.performClick();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), player.getString(text)).performClick();
    }

    /**
     * Depth first: each fragment is added before the fragments of its own child manager, down to
     * any depth.
     */
    private static java.util.List<Fragment> all(java.util.List<Fragment> fragments) {
        java.util.List<Fragment> out = new ArrayList<>();
        for (Fragment f : fragments) {
            out.add(f);
            out.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }
}
