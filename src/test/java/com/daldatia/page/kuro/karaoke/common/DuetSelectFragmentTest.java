package com.daldatia.page.kuro.karaoke.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.KSongInfo;
import app.chorus.SongVersion;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.SignedIn;

/** The duet part picker: the recording page opens it over itself with the song's lyrics, and the part chosen goes back to it. */
@RunWith(AndroidJUnit4.class)
public class DuetSelectFragmentTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theRecordingPageTakesThePartChosenInTheDuetPicker() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        SignedIn.as("1001", "Ann");
        SongVersion song = new SongVersion();
        song.setSongId("3001");
        song.setSongName("Evening Tide");
        song.setSinger("Ann Lee");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        KuroActivity.start(home, song, 7);
        Intent intent = shadowOf(home).getNextStartedActivity();
        KuroActivity kuro = Robolectric.buildActivity(KuroActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl).requireView().findViewById(R.id.tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KaraokeFragment recording = (KaraokeFragment) kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);

        // What the recording page holds once the song's detail has loaded (showSong) and the score data arrive.
        recording.recordData = new KSongInfo();
        LyricScoreState state = new LyricScoreState();
        state.lyrics = new ArrayList<>();
        state.duetMode = 2;
        state.setDuetScores(1, 2);
        recording.showScoreSegment(state);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment picker = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(picker instanceof DuetSelectFragment);
        assertEquals("Evening Tide", ((TextView) picker.requireView().findViewById(R.id.duet_select_tv1)).getText().toString());
        picker.requireView().findViewById(R.id.duet_select_tv6).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof KaraokeFragment);
        assertEquals(7, recording.recordData.getPosition());
    }
}
