package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.kuro.karaoke.common.widget.SeekBar;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;
import com.lorvevo.app.kge.R;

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
        View sheet = dialog.requireView();
        // the recording was sung without a headset: the page's rows (tempo, voice, music, effect, adjust) are faded
        int[] rows = {R.id.set_14, R.id.set_01, R.id.set_02, R.id.set_03, R.id.set_08, R.id.set_04};
        float[] alpha = {0.3f, 0.3f, 0.3f, 0.3f, 0.3f, 1f};
        int[] bars = {1, 75, 33, 50};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(alpha[i], sheet.findViewById(rows[i]).getAlpha(), 0f);
            if (i < bars.length) {
                assertEquals(bars[i], ((SeekBar) sheet.findViewById(rows[i]).findViewById(R.id.set_sb1)).getProgress());
            }
        }
        assertEquals("Faster 1", ((TextView) sheet.findViewById(R.id.set_14).findViewById(R.id.set_tv2)).getText().toString());
        // the adjust row's + and - move its bar a step
        View adjust = sheet.findViewById(R.id.set_08);
        SeekBar bar = adjust.findViewById(R.id.set_sb1);
        int before = bar.getProgress();
        adjust.findViewById(R.id.set_v2).performClick();
        assertEquals(before + bar.stepSize, bar.getProgress());
        adjust.findViewById(R.id.set_v1).performClick();
        assertEquals(before, bar.getProgress());
    }
}
