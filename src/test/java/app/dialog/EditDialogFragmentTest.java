package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.data.PlayerSongInfo;
import app.dialog2.KuroDialog;

import com.daldatia.page.kuro.karaoke.excerpt.karaoke.KaraokeFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;
import com.daldatia.page.kuro.karaoke.normal.playback.PlaybackArgs;
import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The magic edit: lines chosen on the playback page are sung again in a dialog over it. */
@RunWith(AndroidJUnit4.class)
public class EditDialogFragmentTest {

    /** The dialog as the playback page's lyric view opens it for the chosen lines and their positions. */
    public static EditDialogFragment show(KaraokePlaybackFragment playback, int fromLine, int toLine, long fromPosition, long toPosition) {
        EditDialogFragment edit = new EditDialogFragment();
        Bundle argument = new Bundle();
        argument.putSerializable(PlayerSongInfo.class.getName(), playback.songParams);
        argument.putInt("from_line", fromLine);
        argument.putInt("to_line", toLine);
        argument.putLong("from_position", fromPosition);
        argument.putLong("to_position", toPosition);
        argument.putSerializable("target_record", playback.songInfo);
        edit.setArguments(argument);
        edit.callback = new PlaybackArgs(playback, fromLine, toLine);
        edit.show(playback.requireFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    @Test
    public void theChosenLinesAreSungAgainInADialogThatOnlyItsExitCloses() {
        KaraokePlaybackFragment playback = KaraokePlaybackFragmentTest.openPlayback();
        // what LyricView hands on when the user picks lines 2 to 4 and taps the re-record button
        EditDialogFragment edit = show(playback, 2, 4, 12_000L, 21_000L);

        assertTrue(edit.getDialog() instanceof KuroDialog);
        assertFalse(edit.isCancelable());
        Fragment excerpt = edit.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(excerpt instanceof KaraokeFragment);
        assertEquals(12_000L, ((KaraokeFragment) excerpt).getLatencyOffset());

        excerpt.requireView().findViewById(R.id.exit_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isAdded());
        assertTrue(playback.isResumed());
    }
}
