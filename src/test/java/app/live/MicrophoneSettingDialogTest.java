/*
 * Opens the microphone settings over room 1001 with levels preset (volume 60, reverb 30), a volume
 * flow that emits 40 once, and a listener that records each report as "tag=progress". It checks
 * the shown values and the headset message, switches headphones on with onStateChanged(true), and
 * checks the reverb row and the slider widths. A report is expected only when onProgressChanged is
 * called with fromUser true.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import testing.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.FlowKt;

/** The link-mic singer's microphone settings, as the room's karaoke page opens them over the room. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MicrophoneSettingDialogTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsTheLevelsAndReportsOnlyTheUsersChanges() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        List<Object> changes = new ArrayList<>();
        MicrophoneSettingDialog settings = new MicrophoneSettingDialog();
        settings.setVolumeLevel(60);
        settings.setReverbLevel(30);
        // flowOf emits the single value 40, and the detection bar is expected to show exactly that
        // progress.
        settings.volumeFlow = FlowKt.flowOf(40);
        // The callback is a Kotlin function type, so the Java lambda has to return
        // kotlin.Unit.INSTANCE.
        settings.onProgressChanged = (tag, progress) -> {
            changes.add(tag + "=" + progress);
            return kotlin.Unit.INSTANCE;
        };
        settings.show(room.getSupportFragmentManager(), MicrophoneSettingDialog.class.getName());
        LiveRooms.idle();
        // Views are looked up through the dialog window's decor view, because the settings draw in
        // their own window.
        View view = settings.requireDialog().getWindow().getDecorView();

        assertEquals("60", ((TextView) view.findViewById(R.id.voice_volume_value)).getText().toString());
        assertEquals("30", ((TextView) view.findViewById(R.id.voice_reverb_value)).getText().toString());
        assertEquals(40, ((ProgressBar) view.findViewById(R.id.voice_volume_detection_bar)).getProgress());
        // No headset: the sliders give way to the headset message.
        assertEquals(View.VISIBLE, view.findViewById(R.id.voice_message).getVisibility());
        assertTrue(Screens.sees(view, room.getString(R.string.mic_reverb_headset)));
        // Headphones in: the reverb row shows; each slider takes the row's width (not a 40dp thumb).
        settings.onStateChanged(true);
        LiveRooms.idle();
        assertTrue(Screens.sees(view, room.getString(R.string.mic_reverb)));
        for (int bar : new int[] {R.id.voice_volume_bar, R.id.voice_reverb_bar}) {
            // Each bar must be wider than half the dialog window; with a 1080 px window, that
            // means more than 540 px.
            assertTrue(Screens.onScreen(view.findViewById(bar)) && view.findViewById(bar).getWidth() > view.getWidth() / 2);
        }
        // Presetting the levels, collecting the flow and the headset change must not have produced
        // any report.
        assertEquals(0, changes.size());

        SeekBar volume = view.findViewById(R.id.voice_volume_bar);
        // A user change to 75 is reported under the volume bar's tag (tag_set_02), and the value
        // label follows it.
        settings.onProgressChanged(volume, 75, true);
        assertEquals("[tag_set_02=75]", changes.toString());
        assertEquals("75", ((TextView) view.findViewById(R.id.voice_volume_value)).getText().toString());
    }
}
