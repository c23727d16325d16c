package com.daldatia.page.kuro.karaoke.normal.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.audio3.AudioFileUtils;
import app.dialog2.ProgressDialogFragment;
import app.download.DownloadDialogTest;
import app.dialog.EditDialogFragmentTest;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.kuro.karaoke.excerpt.playback.PlaybackFragmentTest;
import com.daldatia.widget.MSwitch;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.welrafen.kcrypt.KCryptor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import server.AppServer;
import testing.Audio;
import testing.Screens;
import testing.SignedIn;

/**
 * A song of the song book (not a YouTube one) sung from its row: the sing page shows its lyric and its controls; a
 * second song, sung from its row in the same run after the first page has closed, plays and saves as well.
 */
@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {EditDialogFragmentTest.Device.class, PlaybackFragmentTest.Volume.class})
public class KaraokeFragmentTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_song_book_songs", "{\"a\":[{\"a1\":\"Pop\",\"a2\":\"12\"}],\"b\":[{\"b1\":\"Hot songs\",\"b2\":1}]}");
        AppStartTest.store(server, "save_song_tag_list_old", "{\"a\":[{\"a1\":\"4001\",\"a3\":\"Harbour Lights\",\"a16\":\"Ann Lee\",\"a33\":0},"
                + "{\"a1\":\"4002\",\"a3\":\"Paper Moon\",\"a16\":\"Bo Chen\"}]}");
        storeSong("4001", "Harbour Lights", "The lights are shining", true);
    }

    /**
     * The song's reply (song_lrc_list): its versions, lyric type 0, its accompaniment (an MP3, file id.mp3) and its
     * lyric, file song.lrc. The stand-in joins arrays: the lyric's address (js, ks) is stored with the first song only.
     */
    private static void storeSong(String id, String title, String line, boolean first) throws Exception {
        File mp3 = File.createTempFile("song", ".mp3");
        AudioFileUtils.wavToMp3(Audio.wave(File.createTempFile("song", ".wav"), 44100, 2, 8).getPath(), mp3.getPath(), null, null);
        AppStartTest.store(server, "save_" + id + ".mp3", Files.readAllBytes(mp3.toPath()));
        byte[] lrc = KCryptor.encrypt(("[00:00.10]<00:00.10>" + title + "\n[00:00.50]<00:00.50>Ann Lee\n"
                + "[00:01.00]<00:01.00>(A4)" + line + "\n[00:05.00]<00:05.00>(A4)Second line\n").getBytes(StandardCharsets.UTF_8));
        AppStartTest.store(server, "save_song.lrc", lrc);
        AppStartTest.store(server, "save_song_lrc_list", "{\"d1\":\"" + id + "\",\"d3\":\"" + title + "\",\"sv\":1,\"lv\":1,\"a33\":0,\"d5\":\""
                + server.baseUrl() + id + ".mp3\",\"d6\":" + mp3.length()
                + (first ? ",\"js\":[\"" + server.baseUrl() + "song.lrc\"],\"ks\":[" + lrc.length + "]}" : "}"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void aSongBookSongSingsWithItsLyricAndItsControlsOnTheScreen() throws Exception {
        // The startup provider the system creates with the process starts WorkManager (a saved take's files go through it).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorvevo.app.kge.androidx-startup");
        SignedIn.as("1001", "Ann");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(Screens.await(() -> Screens.sees(home.getWindow().getDecorView(), "Harbour Lights")));
        View row = Screens.row(home.getWindow().getDecorView(), "Harbour Lights");
        row.findViewById(R.id.song_list_item_v2).performClick();
        ActivityController<KuroActivity> page = Robolectric.buildActivity(KuroActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        KuroActivity kuro = page.get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = kuro.getWindow().getDecorView();
        assertTrue(Screens.sees(screen, kuro.getString(R.string.prepare_song_01)));
        // the song has a lyric (a33 0): the duet switch's two labels lie inside it, and the song's length beside it
        MSwitch duet = kuro.findViewById(R.id.prepare_song_sw1);
        TextView length = kuro.findViewById(R.id.prepare_song_tv6);
        assertTrue(Screens.await(() -> Screens.onScreen(duet) && length.getText().toString().startsWith(kuro.getString(R.string.prepare_song_30) + "\n")));
        AppStartTest.picture(kuro, "prepare_song");
        assertTrue(duet.textOffLayout.getHeight() <= duet.getHeight() && duet.textOnLayout.getHeight() <= duet.getHeight());
        assertTrue(Screens.sees(screen, length.getText().toString()) && duet.getRight() <= length.getLeft());
        server.hold(); // the song's files wait: its download's progress dialog stays
        kuro.findViewById(R.id.tv4).performClick();
        ProgressDialogFragment[] progress = new ProgressDialogFragment[1];
        assertTrue(Screens.await(() -> (progress[0] = DownloadDialogTest.progress(kuro)) != null));
        View dialog = progress[0].requireDialog().getWindow().getDecorView();
        AppStartTest.picture(kuro, "song_download", dialog);
        assertTrue(Screens.onScreen(dialog.findViewById(R.id.dialog_progress_pb1)) && Screens.sees(dialog, kuro.getString(android.R.string.cancel)));
        server.release();

        singsAndSaves(page, "Harbour Lights", "The lights are shining", "song_sung");
        // a second song, opened from its row after the first page has closed, sings and saves as well
        storeSong("4002", "Paper Moon", "The moon is paper", false);
        Screens.row(home.getWindow().getDecorView(), "Paper Moon").findViewById(R.id.song_list_item_v2).performClick();
        ActivityController<KuroActivity> second = Robolectric.buildActivity(KuroActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertTrue(Screens.await(() -> Screens.onScreen(second.get().findViewById(R.id.tv4))));
        second.get().findViewById(R.id.tv4).performClick();
        singsAndSaves(second, "Paper Moon", "The moon is paper", "second_song_sung");
    }

    /** The started song: its title, lyric (first line) and buttons on the screen, its time past 00:00 (picture name), then Finish and Save (picture name_saved); the page closes. */
    private static void singsAndSaves(ActivityController<KuroActivity> page, String title, String line, String name) throws Exception {
        KuroActivity kuro = page.get();
        View screen = kuro.getWindow().getDecorView();
        // the song downloads and starts: its first line on the lyric view, and the page's buttons, on the screen
        LyricView[] lyric = new LyricView[1];
        assertTrue(Screens.await(() -> (lyric[0] = kuro.findViewById(R.id.lyric_view)) != null && lyric[0].lines != null && !lyric[0].lines.isEmpty()));
        assertEquals(line, lyric[0].lines.get(0).mContent);
        assertTrue(Screens.onScreen(lyric[0]) && Screens.sees(screen, title));
        for (int label : new int[] {R.string.cover_record_confirm, R.string.song_more_tag, R.string.adjust_voice_str}) {
            assertTrue(Screens.sees(screen, kuro.getString(label)));
        }
        TextView time = kuro.findViewById(R.id.position_tv);
        boolean playing = Screens.await(() -> !time.getText().toString().isEmpty() && !"00:00".equals(time.getText().toString()));
        AppStartTest.picture(kuro, name);
        assertTrue(name + " stays at " + time.getText(), playing);
        // the take: Finish opens its playback page, whose Save saves it on the first tap
        File vocal = new File(app.audio3.RecordUtils.getVocalPath()); // what the recorder (a device here) writes as the user sings
        vocal.getParentFile().mkdirs();
        Audio.wave(vocal, 44100, 1, 10);
        Fragment sing = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        kuro.findViewById(R.id.bottom_ll_02).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : sing.getChildFragmentManager().getFragments()) {
            if (f instanceof app.dialog.ControlPopup) {
                f.requireView().findViewWithTag("tag_finish").performClick();
            }
        }
        assertTrue(Screens.await(() -> kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof KaraokePlaybackFragment));
        int toasts = ShadowToast.shownToastCount();
        kuro.findViewById(R.id.bottom_ll_03).performClick();
        assertTrue(Screens.await(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals(kuro.getString(R.string.playback_04), ShadowToast.getTextOfLatestToast()); // saved on the first tap, with no error
        AppStartTest.picture(kuro, name + "_saved");
        page.pause().stop().destroy(); // closing the page (its song's load task was unregistered twice: "Receiver not registered")
        assertTrue(kuro.isDestroyed());
    }
}
