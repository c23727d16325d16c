/*
 * Checks that the MV player's volume bar follows the device's music stream. The server is loaded
 * with play info flagged mv:1 for recording 78. The test opens the player and polls until the
 * fragment in player_f1 is a CommonPlayerFragment holding an MvView. It then sets the music stream
 * to 3 through AudioManager, taps the volume button, and compares the bar's max and progress with
 * the stream. The server started before the class is stopped after it.
 */
package com.daldatia.page.onlineplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.player.CommonPlayerFragment;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import server.AppServer;
import testing.Screens;

/** The MV player's volume button sets its volume bar to the music volume. */
@RunWith(AndroidJUnit4.class)
public class MvViewVolumeReceiverTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        // Recording 78's play info: an MV.
        AppStartTest.store(server, "save_play_info", "{\"s\":1,\"b\":\"1002\",\"mv\":1,\"share_content\":\"My MV\"}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void theVolumeButtonSetsItsBarToTheMusicVolume() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "78", 0, null);
        PlayerActivity page = Screens.started(PlayerActivity.class);
        // A one-element array lets the lambda hand the view out, since a captured local must be
        // effectively final.
        MvView[] mv = new MvView[1];
        assertTrue(Screens.await(() -> {
            Fragment media = page.getSupportFragmentManager().findFragmentById(R.id.player_f1);
            // The result stays null while the fragment is absent or of another type, so the wait
            // keeps polling.
            mv[0] = media instanceof CommonPlayerFragment ? ((CommonPlayerFragment<?>) media).getMvView() : null;
            return mv[0] != null;
        }));
        AudioManager audio = (AudioManager) mv[0].getContext().getSystemService(Context.AUDIO_SERVICE);
        // The volume is set before the click, so the bar can only reach 3 by reading the stream
        // when tapped. Flag 0 shows no system volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        SeekBar volume = mv[0].findViewById(R.id.mv_sb2);
        mv[0].findViewById(R.id.mv_iv7).performClick();
        // With max equal to the stream's maximum, each bar step is one stream step, so a progress
        // of 3 means volume 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(3, volume.getProgress());
    }
}
