package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.callback3.WidgetChangeListener;

import com.daldatia.page.kuro.karaoke.common.widget.SeekBar;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The karaoke settings sheet shows the volume rows its page adds and reports a drag to the page. */
@RunWith(AndroidJUnit4.class)
public class SettingsDialogTest {
    @Test
    public void theSheetShowsItsRowAndReportsADrag() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        SettingsDialog dialog = new SettingsDialog();
        // As the playback page adds the accompaniment volume.
        dialog.addWithCallback("tag_set_02", 50, 100, 0, 1, 256, null);
        dialog.setHeadSetOn(false);
        dialog.listener = new WidgetChangeListener() {
            public void onSeekBarChanged(SeekBar seekBar, Object extra) {}
            public void onSeekBarReleased(SeekBar seekBar, Object extra) {}
            public void onIntValueChanged(int value, Object extra) { calls.add(extra + "=" + value); }
            public void onBooleanChanged(boolean value, Object extra) {}
            public void onSwitchChanged(Switch view, Object extra) {}
            public void onViewClicked(View view, Object extra) {}
        };
        dialog.show(host.getSupportFragmentManager(), SettingsDialog.class.getName());
        shadowOf(Looper.getMainLooper()).idle();

        SeekBar volume = dialog.getHolders().get("tag_set_02").findViewById(R.id.set_sb1);
        assertEquals(50, volume.getProgress());
        dialog.onProgressChanged(volume, 80, true);
        assertEquals("[tag_set_02=80]", calls.toString());
    }
}
