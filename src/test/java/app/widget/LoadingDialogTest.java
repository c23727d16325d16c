/*
 * Builds a LoadingDialog on a Robolectric activity with a counter as its cancel callback and sets
 * the message before show. It then checks the info text and that only a click on cancel_iv runs
 * the callback.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The loading dialog shows its message, and only its cancel button reports a cancel. */
@RunWith(AndroidJUnit4.class)
public class LoadingDialogTest {
    @Test
    public void showsMessageAndReportsCancelButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] cancels = {0};
        LoadingDialog dialog = new LoadingDialog(activity, () -> cancels[0]++);
        dialog.updateMessage("Saving");
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("Saving", ((TextView) dialog.findViewById(R.id.infoView)).getText().toString());
        // A click on the loading view itself must leave the counter at zero.
        dialog.findViewById(R.id.loadingView).performClick();
        assertEquals(0, cancels[0]);
        dialog.findViewById(R.id.cancel_iv).performClick();
        assertEquals(1, cancels[0]);
    }
}
