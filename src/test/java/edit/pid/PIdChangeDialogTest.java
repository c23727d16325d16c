/*
 * Checks the profile-id change flow in EditActivity. The editor is opened with type 13 and waits
 * until its change button exists, which happens once the candidate ids come from the reply stored
 * on the test server. Clicking the button opens a PIdChangeDialog listing the ids; tapping a row
 * makes it the selected item, and Confirm shows a confirmation dialog. After Confirm, the editor's
 * changeDialog reference is null. The main looper is idled after each click so the work that click
 * posted runs before the next assertion.
 */
package edit.pid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import testing.Screens;

/**
 * The class-level Config gives every test a 360×640 dp phone screen at xxhdpi, so the dialog is
 * laid out at a phone's size.
 */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PIdChangeDialogTest {
    /** The id reply in the stand-in (random_pids): three candidate ids, the second already taken. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        // The server is started and its reply stored in one statement, because the instance is
        // needed only for this single store.
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "save_random_pids",
                "{\"arr\":[{\"kgId\":7001,\"id\":1},{\"kgId\":7002,\"id\":2,\"isUse\":1},{\"kgId\":7003,\"id\":3}],\"isChange\":0}");
    }

    @Test
    public void theChangeButtonOpensTheIdListAndAPickedIdGoesToTheConfirmPrompt() throws Exception {
        // As EditProfileActivity's id row builds it (type 13).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditActivity.class);
        // Type 13 selects the id-editing mode of EditActivity.
        intent.putExtra("type", 13);
        // The content extra carries the user's current id, 5001, which is not among the three
        // candidates.
        intent.putExtra("content", "5001");
        intent.putExtra("userId", "1001");
        EditActivity editor = Screens.launch(EditActivity.class, intent);
        // Polls until the change view exists, because it is found only after the candidate ids
        // have been loaded.
        assertTrue(Screens.await(() -> editor.findViewById(R.id.change) != null)); // the ids have come
        editor.findViewById(R.id.change).performClick();
        // Runs the work the click posted to the main looper, so the dialog is created and shown
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PIdChangeDialog dialog = editor.changeDialog;
        assertNotNull(dialog);
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv);
        // The rows keep the order of the reply and include 7002, even though the reply marks that
        // entry differently from the other two.
        assertEquals(java.util.List.of("7001", "7002", "7003"), app.live.waiting.WaitingFragmentTest.rowTexts(list, R.id.pId_tv));
        // the ids over Cancel and Confirm, on the sheet's white
        android.view.View sheet = dialog.getDialog().getWindow().getDecorView();
        assertTrue(Screens.sees(sheet, "Cancel") && Screens.sees(sheet, "Confirm") && Screens.sees(sheet, "7003"));
        // Records an image of the editor with the id sheet over it, under the name p_id_change.
        com.lorvevo.app.kge.AppStartTest.picture(editor, "p_id_change", sheet);
        // Position 2 is the third row, 7003, so that id becomes the dialog's selected item.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selection holds the id as an Integer, so it is compared with Integer.valueOf rather
        // than with the row's text.
        assertEquals(Integer.valueOf(7003), dialog.selectedItem.getPId());
        // Confirm is pressed only after a row has been picked, so the confirm prompt has an id to
        // show.
        dialog.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm prompt is up and the id list closed (its dismiss listener forgets it).
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The editor's field is null once the list dialog has closed.
        assertNull(editor.changeDialog);
    }
}
