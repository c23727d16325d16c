package com.daldatia.page.kuro.karaoke.excerpt.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.dialog.EditDialogFragment;
import app.dialog.EditDialogFragmentTest;
import check.RecordData;
import com.daldatia.page.kuro.karaoke.excerpt.karaoke.KaraokeFragment;
import com.daldatia.smartvolume.CMSmartVolume;
import com.lorvevo.app.kge.R;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import testing.Screens;

/** Re-recording a part of a recording: the excerpt is sung and applied, its take plays back in the edit dialog, and "record again" returns to the excerpt's recording. */
@RunWith(AndroidJUnit4.class)
@Config(shadows = {EditDialogFragmentTest.Device.class, PlaybackFragmentTest.Volume.class})
public class PlaybackFragmentTest {

    /** The smart volume engine, a device here: it hands the take on at its own volume. */
    @Implements(CMSmartVolume.class)
    public static class Volume {
        @Implementation
        protected int CMProcessVolumeByFileWav(String in, String out, float gains, float target) throws Exception {
            Files.copy(Paths.get(in), Paths.get(out));
            return 0;
        }
    }

    @Test
    public void theExcerptsTakePlaysBackAndCanBeRecordedAgain() throws Exception {
        EditDialogFragment dialog = EditDialogFragmentTest.show(EditDialogFragmentTest.openPlaybackWithLyrics());
        KaraokeFragment excerpt = (KaraokeFragment) dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(Screens.await(() -> excerpt.playState == 3));

        // the user starts singing the chosen lines, then applies once more than half a second is sung
        excerpt.requireView().findViewById(R.id.bottom_00).performClick();
        assertTrue(Screens.await(() -> excerpt.canApply));
        excerpt.requireView().findViewById(R.id.bottom_ll_03).performClick();
        assertTrue(Screens.await(() -> dialog.getChildFragmentManager().findFragmentById(R.id.content_fl) instanceof PlaybackFragment));
        PlaybackFragment take = (PlaybackFragment) dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertEquals(0, take.fromLine);
        assertEquals(16125L, take.getStartOffset()); // the line after the chosen ones, at 16 s (+125 ms)

        // the take plays
        assertTrue(Screens.await(() -> take.playState == 3));
        take.requireView().findViewById(R.id.bottom_ll_02).performClick();
        TextView state = take.requireView().findViewById(R.id.bottom_ll_02);
        assertTrue(Screens.await(() -> take.getString(R.string.re_record_09).contentEquals(state.getText())));

        take.requireView().findViewById(R.id.bottom_ll_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(again instanceof KaraokeFragment);
        assertEquals(null, again.requireArguments().getSerializable(RecordData.class.getName()));
    }
}
