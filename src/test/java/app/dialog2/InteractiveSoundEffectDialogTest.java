/*
 * Enters a live room, starts a singing turn and opens the effect sheet from a room button. It then
 * checks that a pressed effect fills the audio buffer the manager is handed, and that switching
 * panels changes the effects shown. The manager is one shared instance, so the cleanup stops it
 * and leaves the room after each test, and the next test does not start with an effect playing or
 * a room still entered.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.ByteBuffer;

import app.soundeffect.InteractiveSoundEffectManager;
import testing.Screens;

/** The room's input (its text field, in the user's own compere turn) and its sound effect buttons. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class InteractiveSoundEffectDialogTest {
    @After
    public void leave() {
        InteractiveSoundEffectManager.INSTANCE.stop();
        LiveRooms.leave();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    public void anEffectButtonHandsTheEngineItsSound() throws java.io.IOException {
        // The room is entered from its info given as JSON; the sing call below then starts a turn
        // in it for user 1001.
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        LiveRooms.startSing("{\"songName\":\"Open mic\",\"singType\":\"1\",\"song_id\":\"-3\",\"songSourceType\":\"0\",\"android_song_type\":1}", 1001, (byte) 8);
        // room_tv3 opens the input sheet during this turn, and the sheet is then looked up with
        // its class name as the tag.
        room.findViewById(R.id.room_tv3).performClick();
        // LiveRooms.idle lets the sheet's transaction run, so the lookup below finds the fragment.
        LiveRooms.idle();
        InteractiveSoundEffectDialog input = (InteractiveSoundEffectDialog) room.getSupportFragmentManager()
                .findFragmentByTag(InteractiveSoundEffectDialog.class.getName());

        // the first panel's effects under their names
        android.view.View sheet = input.requireView();
        com.lorvevo.app.kge.AppStartTest.picture(room, "sound_effects", input.getDialog().getWindow().getDecorView());
        assertTrue(Screens.sees(sheet, room.getString(R.string.interactive_sound_effect_14)));
        assertTrue(Screens.onScreen(sheet.findViewById(R.id.interactive_sound_effect_pb8)));

        sheet.findViewById(R.id.interactive_sound_effect_pb1).performClick();
        // The engine asks for the effect's samples as it mixes the room's sound.
        ByteBuffer samples = ByteBuffer.allocate(4096);
        InteractiveSoundEffectManager.INSTANCE.onBuffer(samples);
        // The effect fills the whole buffer, so the position reaches its capacity of 4096.
        assertEquals(4096, samples.position());
        // The short read at byte 2000 is nonzero, so the buffer carries the effect's sound rather
        // than silence.
        assertNotEquals(0, samples.getShort(2000));
        // the switch to the second panel shows its effects instead
        sheet.findViewById(R.id.input_group_02).performClick();
        // Screens.await keeps checking until the second panel's text appears, because the switch
        // does not show it at once.
        assertTrue(Screens.await(() -> Screens.sees(sheet, room.getString(R.string.recreational_sound_effect_08))));
        assertFalse(Screens.sees(sheet, room.getString(R.string.interactive_sound_effect_01)));
    }
}
