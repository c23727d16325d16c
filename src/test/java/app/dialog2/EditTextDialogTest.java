/*
 * Drives one EditTextDialog through two rounds on a bare Robolectric activity and collects each
 * string it hands on in a list. The same instance is shown twice, so the second round also checks
 * that the dialog can be reopened after it has closed itself.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The name prompt hands the typed text on from the OK button and from the keyboard's done key. */
@RunWith(AndroidJUnit4.class)
public class EditTextDialogTest {

    @Test
    public void okAndDoneHandTheTextOnAndClose() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = new ArrayList<>();
        // The method reference adds each handed-on string in order: index 0 comes from the OK
        // round and index 1 from the done-key round.
        EditTextDialog prompt = new EditTextDialog(activity, names::add);
        prompt.dialog.show();
        prompt.inputEditText.setText("My song");
        prompt.positiveButton.performClick();
        assertEquals("My song", names.get(0));
        assertFalse(prompt.dialog.isShowing());

        prompt.dialog.show();
        prompt.inputEditText.setText("Other");
        // Any other editor action is left to the keyboard.
        assertFalse(prompt.onEditorAction(prompt.inputEditText, EditorInfo.IME_ACTION_NEXT, null));
        // Returning true marks the done action as handled, and the text arrives as the second
        // entry.
        assertTrue(prompt.onEditorAction(prompt.inputEditText, EditorInfo.IME_ACTION_DONE, null));
        assertEquals("Other", names.get(1));
        assertFalse(prompt.dialog.isShowing());
    }
}
