package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The room's input with sound effects opens on the text the room hands it. */
@RunWith(AndroidJUnit4.class)
public class InteractiveSoundEffectDialogTest {
    @Test
    public void theRoomInputOpensOnTheGivenText() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InteractiveSoundEffectDialog dialog = new InteractiveSoundEffectDialog();
        dialog.initialText = "@Mia ";
        dialog.show(host.getSupportFragmentManager(), InteractiveSoundEffectDialog.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = (EditText) dialog.getView().findViewById(R.id.input_edit);
        assertNotNull(input);
        assertEquals("@Mia ", input.getText().toString());
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(InteractiveSoundEffectDialog.class.getName()));
    }
}
