package com.daldatia.page.kuro.karaoke.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.KSongInfo;
import app.dialog.ControlPopupTest;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment;
import com.lorvevo.app.kge.R;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        KaraokeFragment recording = ControlPopupTest.recording();
        KuroActivity kuro = (KuroActivity) recording.requireActivity();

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
