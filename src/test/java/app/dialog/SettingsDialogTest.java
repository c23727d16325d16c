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
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SettingsDialogTest {
    @Test
    public void thePlaybackPageShowsItsSheetWithItsEffectRows() throws java.io.IOException {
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
        // each of the page's rows reads its name beside its bar, a row tall; the settings it does not add are not shown
        com.lorvevo.app.kge.AppStartTest.picture(playback.requireActivity(), "playback_settings");
        int[] names = {R.string.karaoke_set_14, R.string.karaoke_set_01, R.string.karaoke_set_02_01, R.string.karaoke_set_03, R.string.karaoke_set_08};
        for (int i = 0; i < names.length; i++) {
            assertTrue(testing.Screens.shows(sheet.findViewById(rows[i]), playback.getString(names[i])));
            assertTrue(sheet.findViewById(rows[i]).findViewById(R.id.set_sb1).getWidth() > sheet.getWidth() / 4);
        }
        assertTrue(!sheet.findViewById(R.id.set_04).isShown() && !sheet.findViewById(R.id.set_15).isShown());
        playback.requireView().findViewById(R.id.playback_fl1).scrollTo(0, sheet.getHeight());
        com.lorvevo.app.kge.AppStartTest.picture(playback.requireActivity(), "playback_settings_end");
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
