/*
 * Opens a recording's player page as CommonPlayerFragmentTest does, but also stores a media URL
 * reply and registers that URL with ShadowMediaPlayer as a track a minute long, so the page's
 * player can attach. After PlayerController publishes a player, the test taps the play mode
 * button. It then checks that the tips popup is showing, with the expected mode label on the
 * screen. Finally it advances the main looper past the hide delay and checks that the popup has
 * closed. The main looper is idled after each step, so posted work runs before the checks.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import server.AppServer;
import testing.Screens;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A recording's player page, its player attached: the play mode button's tip names the new mode over the button and hides a second later. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PlayModePopupTest {
    /**
     * Built from the server's base URL in setup; the same string is the stored media reply and the
     * key the shadow media player knows the track by.
     */
    private static String media;

    @BeforeClass
    public static void serve() throws IOException {
        AppServer server = AppStartTest.serve();
        media = server.baseUrl() + "song.mp3";
        AppStartTest.store(server, "save_play_info", "{\"s\":1,\"b\":\"1002\",\"share_content\":\"My song\"}");
        AppStartTest.store(server, "save_record_media_url", "{\"a\":\"" + media + "\"}"); // the recording's media
    }

    @Test
    public void thePlayModeButtonShowsTheNewModeOverItAndHidesItAfterASecond() throws IOException {
        // The device's media player knows the recording's media: a minute long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(60000, 0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "78", 0, null);
        PlayerActivity page = Screens.started(PlayerActivity.class);
        assertTrue(Screens.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.player_f1) != null));
        CommonPlayerFragment<?> player = (CommonPlayerFragment<?>) page.getSupportFragmentManager().findFragmentById(R.id.player_f1);
        // The recording's player attaches to the page.
        assertTrue(Screens.await(() -> com.daldatia.page.online.player.PlayerController.instance.getPlayerLiveData().getValue() != null));
        // Runs the main-looper tasks left from attaching, before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        player.requireView().findViewById(R.id.media_player_playmode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getPlayModeTips().popupWindow.isShowing());
        // One tap from the starting mode must show the app_alert_title_307 string as the label.
        assertEquals(page.getString(R.string.app_alert_title_307), player.getPlayModeTips().label.getText().toString());
        AppStartTest.picture(page, "play_mode_popup", player.getPlayModeTips().label.getRootView());
        assertTrue(Screens.onScreen(player.getPlayModeTips().label));

        // 1100 ms covers the tip's one-second hide delay with 100 ms to spare, so its hide task
        // has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(player.getPlayModeTips().popupWindow.isShowing());
    }
}
