/*
 * Checks SelrovexEditFragment against one saved record. The record is saved through
 * RecordManager's database before the fragment exists. It must be reported through countListener
 * and drawn as a row showing its name and Sing label. Turning on edit mode must reach the
 * EditListener, and clearing the selection must end it. The fragment is added with commitNow to a
 * bare FragmentActivity, so its view exists before the first assertion.
 */
package app.selrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.download.RecordManager;
import check.RecordData;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

/** The editable record list: it counts the user's records, and its edit mode is told to its listener. */
@RunWith(AndroidJUnit4.class)
public class SelrovexEditFragmentTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anEditableRecordListCountsItsRecordsAndReportsItsEditMode() throws java.io.IOException {
        RecordData record = new RecordData();
        record.recordKey = "rec-2";
        record.songName = "Blue Bird";
        // Saved before the fragment is added, so the fragment's first load can already find it.
        RecordManager.getInstance().database.saveRecord(record);

        SelrovexEditFragment list = new SelrovexEditFragment();
        Bundle args = new Bundle();
        args.putInt("type", 60001);
        args.putBoolean("editable", true);
        list.setArguments(args);
        List<Boolean> edits = new ArrayList<>();
        // A single-slot array lets the lambda write the count. Starting at -1 means a listener
        // that is never called cannot pass the check for 1.
        int[] count = {-1};
        list.countListener = (n, fragment) -> count[0] = n;
        list.setEditListener(new SelrovexEditFragment.EditListener() {
            @Override
            public void onEditChanged(boolean editing, SelrovexEditFragment fragment) {
                edits.add(editing);
            }

            @Override
            public void onPanelChanged(boolean visible, SelrovexEditFragment fragment) {
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the add synchronously instead of posting it, so requireView works right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

        assertTrue(Screens.await(() -> count[0] == 1));
        // the record's row: its name and its Sing, which opens the song
        android.view.View row = Screens.row(list.requireView(), "Blue Bird");
        assertTrue(Screens.shows(row, host.getString(com.lorvevo.app.kge.R.string.k_song))
                && Screens.onScreen(row.findViewById(com.lorvevo.app.kge.R.id.song_list_item_tv3)));
        com.lorvevo.app.kge.AppStartTest.picture(host, "my_records");
        assertTrue(list.canEditItems());
        // Turning edit mode on must set the field and call onEditChanged with true; only the
        // latest call is checked.
        list.setEditMode(true);
        assertTrue(list.editMode);
        assertEquals(Boolean.TRUE, edits.get(edits.size() - 1));
        // Clearing the selection must take the fragment back out of edit mode.
        list.onSelectionCleared();
        assertFalse(list.editMode);
    }
}
