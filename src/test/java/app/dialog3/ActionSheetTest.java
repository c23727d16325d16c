/*
 * Builds an ActionSheet with two rows on a bare activity and records every value its listener
 * receives in a list. A row tap reports that row's ItemSpec number and closes the sheet; when the
 * sheet is shown again, the cancel listener adds its own value after it.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.data.ItemSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The bottom menu passes the tapped row's level to its listener, and 6168 for cancel. */
@RunWith(AndroidJUnit4.class)
public class ActionSheetTest {

    @Test
    public void aTapPassesTheRowLevelAndCancelPasses6168() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> counts = new ArrayList<>();
        ActionSheet sheet = new ActionSheet(activity, counts::add);
        // Camera's ItemSpec carries 0, the value the tap below reports, while the first row
        // carries 2.
        sheet.setItems(Arrays.asList(new ItemSpec(2, "Cancel first"), new ItemSpec(0, "Camera")));
        sheet.dialog.show();

        // Rows and the divider between them: row, line, row.
        assertEquals(3, sheet.itemsLayout.getChildCount());
        // Index 2 is the second row: the first row is at 0 and the divider at 1.
        TextView camera = (TextView) sheet.itemsLayout.getChildAt(2);
        assertEquals("Camera", camera.getText().toString());
        camera.performClick();
        assertEquals(Arrays.asList(0), counts);
        assertFalse(sheet.dialog.isShowing());

        sheet.dialog.show();
        // Clicked with a null view, the cancel listener appends 6168 after the earlier 0.
        new CancelClickListener(sheet).onClick(null);
        assertEquals(Arrays.asList(0, 6168), counts);
    }
}
