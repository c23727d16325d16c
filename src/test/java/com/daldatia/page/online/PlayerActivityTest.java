/*
 * Tests the recording player screen against a local app server whose answers are stored once
 * before all tests: play info for a chorus record, two comments and one chorus partner. player()
 * opens PlayerActivity through its Launcher from a bare FragmentActivity, then waits for playInfo.
 * The tests cover the tab titles, the comments and chorus lists, sending a comment, the sing
 * button, a second record opened by a new intent, and the official and MV media controls. Every
 * test that overrides play info restores a field in a finally block, so later tests read the
 * values they expect.
 */
package com.daldatia.page.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.dialog2.InputDialog;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
public class PlayerActivityTest {

    /**
     * Shared by every test; it is started in serve, which also stores the answers all the tests
     * rely on.
     */
    private static AppServer server;

    @After
    public void reset() {
        SignedIn.reset();
    }

    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        // A chorus record (record type 2) with 3 comments and 2 partners, and its partners' list.
        AppStartTest.store(server, "save_play_info", "{\"s\":2,\"b\":\"1002\",\"n\":3,\"aa\":2,\"share_content\":\"Sing with me\"}");
        AppStartTest.store(server, "save_live_messages", "{\"a\":\"\",\"b\":[{\"b1\":1002,\"b3\":\"Bo\",\"b5\":\"Lovely voice\",\"b6\":1},"
                + "{\"b1\":1003,\"b3\":\"Cy\",\"b5\":\"Encore\",\"b6\":2}]}");
        AppStartTest.store(server, "save_chorus_detail_list", "{\"c\":1,\"d\":[{\"d1\":\"r5\",\"d2\":\"1005\",\"d4\":\"Partner\"}]}");
    }

    /** A chorus list row opens the player through its Launcher with the record's id; the player once its play info has come. */
    private static PlayerActivity player() {
        // A plain FragmentActivity gives the Launcher something to start from, so no screen of the
        // app has to be opened first.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "77", 0, null);
        PlayerActivity player = Screens.started(PlayerActivity.class);
        // playInfo is set once the play info answer arrives, so the callers wait for it before
        // reading tabs or controls.
        assertTrue(Screens.await(() -> player.playInfo != null));
        return player;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aChorusRecordingsPlayInfoNamesThePlayersTabsAndItsChorusTabListsThePartners() throws java.io.IOException {
        PlayerActivity player = player();
        assertEquals("Sing with me", ((TextView) player.findViewById(R.id.online_player_status)).getText().toString());
        TabLayout tabs = player.findViewById(R.id.player_tb1);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Gifts", String.valueOf(tabs.getTabAt(0).getText()).trim());
        assertEquals("Comments 3", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("Chorus 2", String.valueOf(tabs.getTabAt(2).getText()));
        tabs.getTabAt(2).select();
        assertTrue(Screens.await(() -> Screens.shows(player.findViewById(R.id.player_vp1), "Partner")));
        View root = player.getWindow().getDecorView();
        assertTrue(Screens.row(root, "Partner").getHeight() < root.getHeight() / 4); // a partner's row is a row tall
        AppStartTest.picture(player, "player_chorus");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theCommentsTabListsTheRecordingsCommentsAndASentCommentIsStoredAndListed() throws IOException {
        SignedIn.as("1001", "Ann");
        PlayerActivity player = player();
        ((TabLayout) player.findViewById(R.id.player_tb1)).getTabAt(1).select();
        assertTrue(Screens.await(() -> AppStartTest.texts(player.findViewById(R.id.player_vp1)).containsAll(List.of("Bo", "Lovely voice", "Cy", "Encore"))));
        // each comment is a row: its text beside its author's avatar
        View comment = Screens.withText(player.findViewById(R.id.player_vp1), "Lovely voice");
        View row = comment;
        // Climbs from the comment's text to the view whose parent is the RecyclerView, which is
        // the comment's whole row. The avatar is then looked up within that row only, not in some
        // other comment's row.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View avatar = row.findViewById(R.id.player_content_item_user_icon);
        int[] text = new int[2];
        int[] icon = new int[2];
        comment.getLocationInWindow(text);
        avatar.getLocationInWindow(icon);
        // The text's left edge must be at or past the avatar's right edge, and its top must be
        // above the avatar's bottom. Together these place the text beside the avatar rather than
        // below it.
        assertTrue(avatar.getHeight() > 0 && text[0] >= icon[0] + avatar.getWidth() && text[1] < icon[1] + avatar.getHeight());
        // under the header, with the media player's controls: the comments, and the bar's buttons below them
        AppStartTest.picture(player, "player");
        for (String seen : List.of("Play", "Sing with me", "Lovely voice", "Gift", "Share")) {
            assertTrue(seen, Screens.await(() -> Screens.sees(player.getWindow().getDecorView(), seen)));
        }

        // The server lists the comment once it is sent (the stand-in keeps what is sent under send_comment's own subject).
        AppStartTest.store(server, "save_live_messages", "{\"b\":[{\"b1\":1001,\"b3\":\"Ann\",\"b5\":\"Great song\",\"b6\":3}]}");
        // The comments answer is replaced before the send, so the list reloaded after it contains
        // the new comment.
        player.findViewById(R.id.player_bottom_tv1).performClick();
        assertTrue(Screens.await(() -> player.getSupportFragmentManager().findFragmentByTag(InputDialog.class.getName()) != null));
        InputDialog input = (InputDialog) player.getSupportFragmentManager().findFragmentByTag(InputDialog.class.getName());
        input.getEditText().setText("Great song");
        input.getActionButton().performClick();
        // Reading get_comment from the server confirms the typed text actually reached it before
        // the list is checked.
        assertTrue(Screens.await(() -> AppStartTest.read(server, "get_comment").contains("Great song")));
        assertTrue(Screens.await(() -> AppStartTest.texts(player.findViewById(R.id.player_vp1)).contains("Great song")));
    }

    /** A recording whose song may be sung (its play info does not bar singing) offers the sing button in the bottom bar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aSingableRecordingOffersTheSingButton() {
        PlayerActivity player = player();
        // Uses the default play info, which sets no flag barring singing.
        assertTrue(Screens.await(() -> Screens.onScreen(player.findViewById(R.id.player_bottom_karaoke))));
    }

    /** A second recording opened on the page (a new intent) has its own comments tab: Ann's record 80 lets her delete each comment. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aSecondRecordingOpenedOnThePageHasItsOwnTabs() throws IOException {
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "78", 0, null);
        // The ActivityController is kept so that the later newIntent call reaches this same
        // PlayerActivity instead of building a new one.
        ActivityController<PlayerActivity> page = Robolectric.buildActivity(PlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        PlayerActivity player = page.get();
        TabLayout tabs = player.findViewById(R.id.player_tb1);
        assertTrue(Screens.await(() -> player.playInfo != null));
        tabs.getTabAt(1).select();
        assertTrue(Screens.await(() -> AppStartTest.texts(player.findViewById(R.id.player_vp1)).contains("Encore")));

        // The play info now names 1001, the signed-in user, as the record's owner, so the comments
        // offer delete buttons. The finally block puts 1002 back for the tests that follow.
        AppStartTest.store(server, "save_play_info", "{\"b\":\"1001\"}");
        try {
            PlayerActivity.Launcher.startWithRecord(host, "80", 0, null);
            page.newIntent(shadowOf(host).getNextStartedActivity());
            // Waits until the new intent's play info has replaced the old one before the comments
            // tab is selected again.
            assertTrue(Screens.await(() -> "1001".equals(player.playInfo.getUsrId())));
            tabs.getTabAt(1).select();
            assertTrue(Screens.await(() -> deletable(player.findViewById(R.id.player_vp1)) == 2));
        } finally {
            AppStartTest.store(server, "save_play_info", "{\"b\":\"1002\"}");
        }
    }

    /**
     * An official song's record (its play info flags it official) shows the official play controls at the media player's bottom;
     * its post's video (authority type 2) plays on the MV view, which fills the media area, also once Volume is tapped.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anOfficialSongShowsItsPlayControlsAndPlaysItsVideo() throws IOException {
        String media = server.baseUrl() + "official.mp4";
        // The official flag and a post of authorityDynamicType 2 pointing at the media URL make
        // the player load a video. addMediaInfo gives that URL a 60000 ms length so Robolectric's
        // MediaPlayer can prepare it.
        AppStartTest.store(server, "save_play_info", "{\"mIsTypeOfficial\":true}");
        AppStartTest.store(server, "save_offical_post_info", "{\"authorityDynamicType\":2,\"a\":\"" + media + "\"}");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(media), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
            PlayerActivity player = player();
            // The official controls appear only after play info arrives, so the test waits until
            // media_player_next exists.
            assertTrue(Screens.await(() -> player.findViewById(R.id.media_player_next) != null));
            for (String seen : List.of("Prev", "Play", "Next", "Volume")) {
                assertTrue(seen, Screens.await(() -> Screens.sees(player.getWindow().getDecorView(), seen)));
            }
            View mv = player.findViewById(R.id.media_player_mv1);
            View video = player.findViewById(R.id.mv_texture_view);
            assertTrue(video instanceof android.view.TextureView && Screens.onScreen(video));
            // mv_iv7 is the Volume button from the test's description. Its tap should show mv_sb2,
            // and the size check after it shows that the video still fills the MV view.
            player.findViewById(R.id.mv_iv7).performClick();
            assertTrue(Screens.await(() -> player.findViewById(R.id.mv_sb2).isShown()));
            AppStartTest.picture(player, "player_official");
            assertTrue(video.getWidth() == mv.getWidth() && video.getHeight() == mv.getHeight() && video.getTop() == 0);
        } finally {
            // Clears the official flag even if an assertion failed, so later calls to player() get
            // non-official play info.
            AppStartTest.store(server, "save_play_info", "{\"mIsTypeOfficial\":false}");
        }
    }

    /** An MV recording (its play info's mv flag) shows the MV's own controls once its video is attached; its +15s skips ahead. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anMvRecordingShowsTheMvControls() throws IOException {
        String media = server.baseUrl() + "mv.mp4";
        // The mv flag marks an MV record. The media URL answer, with its registered 60 s length,
        // leaves room for a 15 s jump forward.
        AppStartTest.store(server, "save_play_info", "{\"mv\":1}");
        AppStartTest.store(server, "save_record_media_url", "{\"a\":\"" + media + "\"}");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(media), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
            PlayerActivity player = player();
            assertTrue(Screens.await(() -> player.findViewById(R.id.media_player_mv1) != null && player.findViewById(R.id.media_player_mv1).isShown()));
            AppStartTest.picture(player, "player_mv");
            for (String seen : List.of("Exit", "Crop", "-15s", "+15s", "Volume")) {
                assertTrue(seen, Screens.await(() -> Screens.sees(player.getWindow().getDecorView(), seen)));
            }
            // +15s plays on from 15 s later: the page's position reads at least 00:15
            player.findViewById(R.id.mv_iv6).performClick();
            // One second of looper time lets the seek and the position label's update run before
            // the label is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            String at = ((android.widget.TextView) player.findViewById(R.id.media_player_tv1)).getText().toString();
            // "mm:ss" strings of the same width sort in time order. For example, "00:16" compares
            // above "00:15" and "00:09" below it, so the string comparison checks that the
            // position is at least 15 s.
            assertTrue(at, at.compareTo("00:15") >= 0 && Screens.sees(player.getWindow().getDecorView(), at));
        } finally {
            // Restores mv 0 even on failure, so later tests do not get an MV record.
            AppStartTest.store(server, "save_play_info", "{\"mv\":0}");
        }
    }

    /** The comments whose delete button is shown. */
    private static int deletable(View view) {
        // Counts only delete buttons that are shown and laid out with a height, so hidden or
        // collapsed buttons in the tree are not counted.
        int count = view.getId() == R.id.player_content_item_delete && view.isShown() && view.getHeight() > 0 ? 1 : 0;
        // Recurses through every child. The instanceof test in the loop condition guards the cast,
        // so a plain view returns only its own count.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += deletable(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }
}
