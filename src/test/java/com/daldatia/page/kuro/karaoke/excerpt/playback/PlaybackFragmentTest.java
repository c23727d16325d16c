package com.daldatia.page.kuro.karaoke.excerpt.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.data.PlayerSongInfo;
import app.dialog.EditDialogFragment;
import check.RecordData;
import com.daldatia.page.kuro.karaoke.excerpt.karaoke.KaraokeFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;
import com.daldatia.page.kuro.karaoke.normal.playback.PlaybackArgs;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Re-recording a part of a recording: the excerpt's take plays back in the edit dialog, and "record again" returns to the excerpt's recording. */
@RunWith(AndroidJUnit4.class)
public class PlaybackFragmentTest {
    @Test
    public void theExcerptsTakePlaysBackAndCanBeRecordedAgain() {
        KaraokePlaybackFragment page = KaraokePlaybackFragmentTest.openPlayback();
        // The dialog as the playback page's lyric view opens it for lines 1 to 3.
        EditDialogFragment dialog = new EditDialogFragment();
        Bundle argument = new Bundle();
        argument.putSerializable(PlayerSongInfo.class.getName(), page.songParams);
        argument.putInt("from_line", 1);
        argument.putInt("to_line", 3);
        argument.putLong("from_position", 4000L);
        argument.putLong("to_position", 12000L);
        argument.putSerializable("target_record", page.songInfo);
        dialog.setArguments(argument);
        dialog.callback = new PlaybackArgs(page, 1, 3);
        dialog.show(page.requireFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        KaraokeFragment excerpt = (KaraokeFragment) dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);

        // The excerpt's lyrics and scores as its recording leaves them, then its take.
        excerpt.lyricState = new com.daldatia.page.kuro.karaoke.common.LyricScoreState();
        excerpt.showResult(new RecordData());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment take = dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(take instanceof PlaybackFragment);
        assertEquals(1, ((PlaybackFragment) take).fromLine);
        assertEquals(12000L, ((PlaybackFragment) take).getStartOffset());

        take.requireView().findViewById(R.id.bottom_ll_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(again instanceof KaraokeFragment);
        assertEquals(null, again.requireArguments().getSerializable(RecordData.class.getName()));
    }
}
