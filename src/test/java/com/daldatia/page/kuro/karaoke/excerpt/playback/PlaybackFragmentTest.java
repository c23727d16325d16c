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
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.kuro.karaoke.excerpt.karaoke.KaraokeFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.smartvolume.CMSmartVolume;
import com.lorvevo.app.kge.R;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import testing.Screens;

/** Re-recording a part of a recording: the excerpt sung in the edit dialog gives a take that plays back, that "record again" sings anew, and that the user keeps. */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {EditDialogFragmentTest.Device.class, PlaybackFragmentTest.Volume.class})
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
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

    /** The user sings the chosen lines in the edit dialog and applies once more than half a second is sung: the take's page, ready. */
    private static PlaybackFragment sing(EditDialogFragment dialog) {
        KaraokeFragment excerpt = (KaraokeFragment) dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(Screens.await(() -> excerpt.playState == 3));
        excerpt.requireView().findViewById(R.id.bottom_00).performClick();
        assertTrue(Screens.await(() -> excerpt.canApply));
        excerpt.requireView().findViewById(R.id.bottom_ll_03).performClick();
        assertTrue(Screens.await(() -> dialog.getChildFragmentManager().findFragmentById(R.id.content_fl) instanceof PlaybackFragment));
        PlaybackFragment take = (PlaybackFragment) dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(Screens.await(() -> take.playState == 3));
        return take;
    }

    @Test
    public void theExcerptsTakePlaysBackAndCanBeRecordedAgain() throws Exception {
        EditDialogFragment dialog = EditDialogFragmentTest.show(EditDialogFragmentTest.openPlaybackWithLyrics());
        PlaybackFragment take = sing(dialog);
        assertEquals(0, take.fromLine);
        assertEquals(16125L, take.getStartOffset()); // the line after the chosen ones, at 16 s (+125 ms)
        LyricView lyrics = take.lyricView; // at the first chosen line
        assertTrue(lyrics.isShown() && lyrics.getHeight() > 0);
        assertEquals("line 1", lyrics.lines.get(lyrics.getLine()).toString());

        // on its own page: keep, sing again and exit read as what they do
        com.lorvevo.app.kge.AppStartTest.picture(take.requireActivity(), "re_record_take", dialog.getDialog().getWindow().getDecorView());
        for (int word : new int[] {R.string.re_record_keep, R.string.playback_sing_again, R.string.re_record_exit}) {
            assertTrue(Screens.sees(dialog.getDialog().getWindow().getDecorView(), take.getString(word)));
        }
        take.requireView().findViewById(R.id.bottom_ll_02).performClick();
        TextView state = take.requireView().findViewById(R.id.bottom_ll_02);
        // the take's player opens its file before it plays: twice the usual wait, for a loaded machine
        assertTrue(Screens.await(30000, () -> take.getString(R.string.re_record_09).contentEquals(state.getText()))); // playing

        take.requireView().findViewById(R.id.bottom_ll_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = dialog.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(again instanceof KaraokeFragment);
        assertEquals(null, again.requireArguments().getSerializable(RecordData.class.getName()));
    }

    @Test
    public void keepingTheTakeClosesTheEditAndTellsItSucceeded() throws Exception {
        KaraokePlaybackFragment page = EditDialogFragmentTest.openPlaybackWithLyrics();
        EditDialogFragment dialog = EditDialogFragmentTest.show(page);
        sing(dialog).requireView().findViewById(R.id.bottom_ll_03).performClick();
        assertTrue(Screens.await(() -> !dialog.isAdded()));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.magic_edit_succ)));
    }
}
