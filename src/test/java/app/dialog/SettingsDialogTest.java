package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The karaoke settings sheet the playback page opens shows the page's effect rows. */
@RunWith(AndroidJUnit4.class)
public class SettingsDialogTest {
    @Test
    public void thePlaybackPageShowsItsSheetWithItsEffectRows() {
        KaraokePlaybackFragment playback = KaraokePlaybackFragmentTest.openPlayback();
        SettingsDialog dialog = (SettingsDialog) playback.getParentFragmentManager().findFragmentByTag(SettingsDialog.class.getName());
        assertTrue(dialog.isVisible());
        assertEquals("[tag_set_01, tag_set_02, tag_set_03, tag_set_05, tag_set_14]", new java.util.TreeSet<>(dialog.getHolders().keySet()).toString());
    }
}
