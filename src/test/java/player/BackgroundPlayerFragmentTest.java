/*
 * Checks the mini player bar that stays on the home page while a record keeps playing. The server
 * answers are primed once, and the media URL is registered with the shadow media player as one
 * minute long. The test then opens a record from the home page and finishes the player page so
 * that playback goes on. It checks the fragment in the home page's player container, that a tap on
 * the bar starts PlayerActivity, and that its close button removes it. After each test the static
 * PlayerController is released so the next test does not inherit a player.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.player.PlayerController;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.io.IOException;
import server.AppServer;
import testing.Screens;

/** The mini player bar that a home page shows while a recording plays in the background. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
public class BackgroundPlayerFragmentTest {
    /**
     * Set once in serve() and reused by the test, so the URL registered with ShadowMediaPlayer is
     * exactly the one the app is served.
     */
    private static String media;

    /** A recording's play info and media in the server stand-in. */
    @BeforeClass
    public static void serve() throws IOException {
        AppServer server = AppStartTest.serve();
        // This same string goes into the media URL answer below; if the two differed, the shadow
        // player would not know the file's duration.
        media = server.baseUrl() + "song.mp3";
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}");
        AppStartTest.store(server, "save_play_info", "{\"s\":1,\"b\":\"1002\",\"share_content\":\"My song\"}");
        AppStartTest.store(server, "save_record_media_url", "{\"a\":\"" + media + "\"}");
    }

    @After
    public void leave() {
        // Releases the player before leaving the rooms; PlayerController.instance is a singleton
        // and would otherwise still hold this record in the next test.
        PlayerController.instance.releasePlayer();
        LiveRooms.leave();
    }

    @Test
    public void aRecordingLeftPlayingShowsTheBarWhoseTapOpensThePlayerAndWhoseCloseRemovesIt() throws IOException {
        // The device's media player knows the recording: a minute long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        HomeActivity home = LiveRooms.home();
        // Opens record "78" from position 0, and LiveRooms.next then expects the player page to be
        // the next activity that home started.
        PlayerActivity.Launcher.startWithRecord(home, "78", 0, null);
        PlayerActivity page = LiveRooms.next(home, PlayerActivity.class);
        // Finishing the page before the controller publishes a player would leave nothing playing
        // in the background.
        assertTrue(Screens.await(() -> PlayerController.instance.getPlayerLiveData().getValue() != null));
        page.finish(); // back to the home page, the recording playing on
        // Idling lets the home page handle the finish, so the bar fragment is attached before it
        // is looked up.
        LiveRooms.idle();

        Fragment bar = home.getSupportFragmentManager().findFragmentById(R.id.player_fragment_fl);
        assertNotNull("the mini player bar is not shown", bar);
        assertEquals(BackgroundPlayerFragment.class, bar.getClass());
        AppStartTest.picture(home, "mini_player");
        // The bar shows its play/pause button (playing: the level-list's pause), its close button and the
        // recording's progress as a bar.
        android.widget.ImageView playOrPause = bar.requireView().findViewById(R.id.player_play_or_pause);
        assertTrue(Screens.onScreen(playOrPause));
        // Level 1 selects the pause drawable of the level list, which shows that the record counts
        // as playing.
        assertEquals(1, playOrPause.getDrawable().getLevel());
        assertTrue(Screens.onScreen(bar.requireView().findViewById(R.id.player_close)));
        android.widget.ProgressBar progress = bar.requireView().findViewById(R.id.player_progress);
        assertTrue(Screens.onScreen(progress));
        // The maximum is the 60 000 ms registered above, so progress is measured in milliseconds
        // of the media.
        assertEquals(60_000, progress.getMax());
        bar.requireView().performClick();
        // Only the started intent is checked; the activity itself is not launched.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());

        bar.requireView().findViewById(R.id.player_close).performClick();
        LiveRooms.idle();
        // After the close click is idled, the bar's view is gone from the home page.
        assertNull(home.findViewById(R.id.player_fragment));
    }
}
