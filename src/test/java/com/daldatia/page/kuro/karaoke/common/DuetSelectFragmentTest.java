package com.daldatia.page.kuro.karaoke.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.SongVersion;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import java.io.IOException;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** The duet part picker: a duet's recording page opens it over itself once the song's files are in, and the part chosen goes back to it. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DuetSelectFragmentTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
        // The duet as the server lists it (song_lrc_list, two parts: "a41"): its music and each part's lyrics.
        String base = server.baseUrl();
        AppStartTest.store(server, "save_song_lrc_list", "{\"d1\":\"3001\",\"a16\":\"Ann Lee\",\"sv\":1,\"lv\":1,\"a33\":0,\"a41\":2,\"a5\":\"" + base
                + "d.mp3\",\"a6\":9,\"js\":[\"" + base + "d1.lrc\",\"" + base + "d2.lrc\"],\"ks\":[9,9]}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theRecordingPageTakesThePartChosenInTheDuetPicker() throws IOException {
        SignedIn.as("1001", "Ann");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SongVersion song = new SongVersion();
        song.setSongId("3001");
        song.setSongName("Evening Tide");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        KuroActivity.start(home, song, 7);
        KuroActivity kuro = Screens.launch(KuroActivity.class, shadowOf(home).getNextStartedActivity());
        // the sing page's "start a duet" mode, then record
        Fragment prepare = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        prepare.requireView().findViewById(R.id.prepare_song_tv2).performClick();
        prepare.requireView().findViewById(R.id.tv4).performClick();

        // the song's files download, and the recording page puts the picker over itself
        Fragment[] picker = new Fragment[1];
        Screens.await(() -> (picker[0] = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl)) instanceof DuetSelectFragment);
        KaraokeFragment recording = (KaraokeFragment) kuro.getSupportFragmentManager().findFragmentByTag(KaraokeFragment.class.getName());
        assertTrue(picker[0] instanceof DuetSelectFragment);
        assertEquals("Ann Lee", ((TextView) picker[0].requireView().findViewById(R.id.duet_select_tv3)).getText().toString());
        // the title, the singer and the part button lie on the screen below the lyric
        AppStartTest.picture(kuro, "duet_select");
        for (int id : new int[] {R.id.duet_select_tv1, R.id.duet_select_tv3, R.id.duet_select_tv6}) {
            assertTrue(Screens.onScreen(picker[0].requireView().findViewById(id)));
        }
        assertTrue(Screens.sees(kuro.getWindow().getDecorView(), kuro.getString(R.string.duet_part_b)));
        picker[0].requireView().findViewById(R.id.duet_select_tv6).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof KaraokeFragment);
        assertEquals(7, recording.recordData.getPosition());
    }
}
