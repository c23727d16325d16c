/*
 * Drives a DialogStack with three dialogs on one Robolectric activity and checks what each call
 * leaves showing. Showing a new dialog hides the previous top, and a second show under a key
 * already held is not shown. Dismissing the top brings back the one beneath it, and dismissAll
 * leaves nothing showing.
 */
package app.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Only the top dialog shows; dismissing it brings back the one below; a repeated key is ignored. */
@RunWith(AndroidJUnit4.class)
public class DialogStackTest {
    @Test
    public void onlyTopShowsAndDismissRevealsTheOneBelow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogStack stack = new DialogStack();
        Dialog first = new Dialog(activity);
        Dialog second = new Dialog(activity);
        Dialog again = new Dialog(activity);

        stack.show("a", first);
        stack.show("b", second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        // Key "b" is still held by second, so again stays hidden.
        stack.show("b", again);
        assertFalse(again.isShowing());

        stack.dismiss("b");
        assertFalse(second.isShowing());
        assertTrue(first.isShowing());

        stack.dismissAll();
        assertFalse(first.isShowing());
    }
}
