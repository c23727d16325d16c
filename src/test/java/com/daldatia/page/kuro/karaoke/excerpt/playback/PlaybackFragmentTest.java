package com.daldatia.page.kuro.karaoke.excerpt.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.dialog.EditDialogFragment;
import check.RecordData;
import com.daldatia.page.kuro.karaoke.excerpt.karaoke.KaraokeFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;
import app.dialog.EditDialogFragmentTest;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Re-recording a part of a recording: the excerpt's take plays back in the edit dialog, and "record again" returns to the excerpt's recording. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(shadows = EditDialogFragmentTest.Device.class)
public class PlaybackFragmentTest {
    @Test
    public void theExcerptsTakePlaysBackAndCanBeRecordedAgain() throws Exception {
        KaraokePlaybackFragment page = EditDialogFragmentTest.openPlaybackWithLyrics();
        EditDialogFragment dialog = EditDialogFragmentTest.show(page);
        KaraokeFragment excerpt = (KaraokeFragment) dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);

        // The excerpt's lyrics and scores as its recording leaves them, then its take.
        excerpt.lyricState = new com.daldatia.page.kuro.karaoke.common.LyricScoreState();
        excerpt.showResult(new RecordData());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment take = dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(take instanceof PlaybackFragment);
        assertEquals(0, ((PlaybackFragment) take).fromLine);
        assertEquals(16125L, ((PlaybackFragment) take).getStartOffset()); // the line after the chosen ones, at 16 s (+125 ms)

        take.requireView().findViewById(R.id.bottom_ll_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(again instanceof KaraokeFragment);
        assertEquals(null, again.requireArguments().getSerializable(RecordData.class.getName()));
    }
}
