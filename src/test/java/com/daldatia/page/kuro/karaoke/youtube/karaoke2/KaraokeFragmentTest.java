package com.daldatia.page.kuro.karaoke.youtube.karaoke2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.SongVersion;
import app.dialog.ControlPopup;
import app.dialog.EditDialogFragmentTest;
import app.audio3.RecordUtils;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.kuro.karaoke.excerpt.playback.PlaybackFragmentTest;
import com.daldatia.page.kuro.karaoke.youtube.playback.YouTubePlaybackFragment;
import com.daldatia.widget.youtube.YouTubePlayerView;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.welrafen.kcrypt.KCryptor;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** A YouTube song sung from its preparation page: the sing page plays its video with its lyric, and Finish opens the take's playback page, which plays it. */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {EditDialogFragmentTest.Device.class, PlaybackFragmentTest.Volume.class})
public class KaraokeFragmentTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        String base = server.baseUrl();
        // The song's reply (song_lrc_list): its id, name and versions, the YouTube song and video ids, the backup mp3, its lyric and size.
        AppStartTest.store(server, "save_song_lrc_list", "{\"d1\":\"3001\",\"d3\":\"Evening Tide\",\"sv\":1,\"lv\":1,\"a33\":0,\"a1\":55,"
                + "\"a2\":\"yt-video-1\",\"a5\":\"" + base + "yt.mp3\",\"js\":[\"" + base + "yt.lrc\"],\"ks\":[9]}");
        AppStartTest.store(server, "save_yt.lrc", KCryptor.encrypt(("[00:00.10]<00:00.10>Evening Tide\n[00:00.50]<00:00.50>The singer\n"
                + "[00:04.00]<00:04.00>(A4)The tide is rising\n[00:08.00]<00:08.00>(A4)Second line\n").getBytes(StandardCharsets.UTF_8)));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** What the player's page reports through its "YouTubeBridge" (the page's script does not run here). */
    public static void page(YouTubePlayerView player, String call, Object... args) throws Exception {
        Object bridge = shadowOf(player).getJavascriptInterface("YouTubeBridge");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(call)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean loads(YouTubePlayerView player) {
        return shadowOf(player).getLastLoadDataWithBaseURL() != null
                && shadowOf(player).getLastLoadDataWithBaseURL().data.contains("videoId:'yt-video-1'");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aYouTubeSongSingsWithItsVideoAndLyricAndFinishOpensItsPlayback() throws Exception {
        SignedIn.as("1001", "Ann");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SongVersion song = new SongVersion(); // a YouTube row of the song book (a31 1)
        song.setSongId("3001");
        song.setSongName("Evening Tide");
        song.setSongType(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        KuroActivity.start(home, song, 7);
        KuroActivity kuro = Screens.launch(KuroActivity.class, shadowOf(home).getNextStartedActivity());
        kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl).requireView().findViewById(R.id.tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the lyric downloads, the page loads the song's video, and the video's start starts the song
        KaraokeFragment<?> sing = (KaraokeFragment<?>) kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        YouTubePlayerView player = sing.requireView().findViewById(R.id.youtube_player_view);
        assertTrue(Screens.await(() -> loads(player)));
        page(player, "onReady");
        assertTrue(Screens.await(() -> sing.playState == 3));
        page(player, "onTime", 0f, 30f);
        page(player, "onStateChange", 1);
        assertEquals(4, sing.playState);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: the page laid out
        LyricView lyric = sing.requireView().findViewById(R.id.lyric_view);
        // (a WebView's frame is its provider's, which the host lacks: the player is checked by its measured height)
        assertTrue(lyric.isShown() && lyric.getHeight() > 0 && player.isShown() && player.getMeasuredHeight() > 0);
        assertTrue(Screens.await(() -> lyric.lines != null && !lyric.lines.isEmpty()));
        assertEquals("The tide is rising", lyric.lines.get(0).mContent);
        AppStartTest.picture(kuro, "youtube_sing");
        // on the video: Full screen; under the lyric: Record again, More and Tune, each with its word, on the screen
        String[] words = {"Full screen", "Record again", "More", "Tune"};
        int[] bar = {R.id.youtube_karaoke_tv4, R.id.bottom_ll_01, R.id.bottom_ll_02, R.id.bottom_ll_03};
        for (int i = 0; i < bar.length; i++) {
            assertTrue(words[i], Screens.onScreen(sing.requireView().findViewById(bar[i])) && Screens.sees(kuro.getWindow().getDecorView(), words[i]));
        }

        File vocal = new File(RecordUtils.getVocalPath()); // the take the recorder (a device here) writes as the user sings
        vocal.getParentFile().mkdirs();
        testing.Audio.wave(vocal, 44100, 1, 10);

        // the "more" button's Finish saves the take and opens its playback page with the video
        sing.requireView().findViewById(R.id.bottom_ll_02).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : sing.getChildFragmentManager().getFragments()) {
            if (f instanceof ControlPopup) {
                assertTrue(Screens.shows(f.requireView(), "Finish"));
                AppStartTest.picture(kuro, "youtube_sing_more", ((androidx.fragment.app.DialogFragment) f).requireDialog().getWindow().getDecorView());
                f.requireView().findViewWithTag("tag_finish").performClick();
            }
        }
        Fragment[] playback = new Fragment[1];
        assertTrue(Screens.await(() -> (playback[0] = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl)) instanceof YouTubePlaybackFragment));
        YouTubePlaybackFragment take = (YouTubePlaybackFragment) playback[0];
        assertEquals("Evening Tide", take.songInfo.songName);
        YouTubePlayerView video = take.requireView().findViewById(R.id.youtube_player_view);
        assertTrue(loads(video) && video.isShown() && video.getMeasuredHeight() > 0);

        // the video's start plays the take: the pause button shows playing
        page(video, "onReady");
        assertTrue(Screens.await(() -> take.playState == 3));
        page(video, "onTime", 0f, 30f);
        page(video, "onStateChange", 1);
        ImageView pause = take.requireView().findViewById(R.id.iv_pause);
        TextView position = take.requireView().findViewById(R.id.position_tv);
        assertTrue(Screens.await(() -> take.playState == 4 && pause.getDrawable().getLevel() == 1));
        assertTrue(pause.isShown() && pause.getHeight() > 0 && position.isShown() && position.getHeight() > 0);
        // its pause button pauses the take's video
        pause.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player.pauseVideo();", shadowOf(video).getLastEvaluatedJavascript());
    }

    /** The sing page's More menu pauses the song, and the song's video with it. */
    @Test
    public void moreOnAPlayingYouTubeSongPausesItsVideo() throws Exception {
        SignedIn.as("1001", "Ann");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SongVersion song = new SongVersion();
        song.setSongId("3001");
        song.setSongName("Evening Tide");
        song.setSongType(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        KuroActivity.start(home, song, 7);
        KuroActivity kuro = Screens.launch(KuroActivity.class, shadowOf(home).getNextStartedActivity());
        kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl).requireView().findViewById(R.id.tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KaraokeFragment<?> sing = (KaraokeFragment<?>) kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        YouTubePlayerView player = sing.requireView().findViewById(R.id.youtube_player_view);
        assertTrue(Screens.await(() -> loads(player)));
        page(player, "onReady");
        assertTrue(Screens.await(() -> sing.playState == 3));
        page(player, "onTime", 0f, 30f);
        page(player, "onStateChange", 1);
        assertEquals(4, sing.playState);
        sing.requireView().findViewById(R.id.bottom_ll_02).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player.pauseVideo();", shadowOf(player).getLastEvaluatedJavascript());
    }
}
