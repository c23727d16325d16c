/*
 * Drives PromptDialog under Robolectric with a listener that appends one string per callback, so
 * each test compares the exact order and arguments of the callbacks through calls.toString(). The
 * dialog built with 1 is shown, pictured, checked for its texts and confirmed. The dialog built
 * with 2 gets the same button clicked twice, before and after ensureCheckBox is ticked, so the
 * listener sees the box's state at each click and the dialog closes only on the second click.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The prompt reports the tapped choice; option dialogs stay open until the box is ticked. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PromptDialogTest {
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback becomes one short string with its arguments, e.g. two option clicks give
     * "[option 2 false, option 2 true]".
     */
    private final PromptDialog.PromptListener listener = new PromptDialog.PromptListener() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel(boolean params) {
            calls.add("cancel " + params);
        }

        @Override
        public void onOption(int item, boolean isCheck) {
            calls.add("option " + item + " " + isCheck);
        }
    };

    @Test
    public void exitRecordDialogConfirmsAndCloses() throws java.io.IOException {
        // setup() takes the activity through create, start and resume, so it has a window the
        // dialog can attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog prompt = new PromptDialog(activity, listener, 1);
        // Shown before prompt.dialog's window is read below.
        prompt.show();
        // its question, Leave and Keep singing, dark on the dialog's white
        android.view.View window = prompt.dialog.getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(activity, "exit_record_prompt", window);
        assertTrue(testing.Screens.sees(window, "Leave now? This recording will not be kept.") && testing.Screens.sees(window, "Keep singing"));
        prompt.dialog.findViewById(R.id.ensure_exit_record_btn).performClick();
        // The whole list is compared, so any extra callback fired by the closing, such as a
        // cancel, would fail the test.
        assertEquals("[confirm]", calls.toString());
        assertFalse(prompt.dialog.isShowing());
    }

    @Test
    public void optionDialogClosesOnlyWithTheBoxTicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog prompt = new PromptDialog(activity, listener, 2);
        prompt.show();
        // The first click happens with the box unticked: the listener is told, but the dialog must
        // stay open.
        prompt.button2.performClick();
        assertTrue(prompt.dialog.isShowing());
        // The box is ticked directly rather than clicked, and then the same button is clicked
        // again.
        prompt.ensureCheckBox.setChecked(true);
        prompt.button2.performClick();
        assertFalse(prompt.dialog.isShowing());
        // Both clicks reach onOption with item 2; only the flag differs, matching the box's state
        // at each click.
        assertEquals("[option 2 false, option 2 true]", calls.toString());
    }
}
