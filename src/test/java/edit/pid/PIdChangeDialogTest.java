package edit.pid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.kg.model.RandomPIds;
import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.daldatia.page.personal.profile.edit.activity.EditInterface;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class PIdChangeDialogTest {

    @Test
    public void theChangeButtonOpensTheIdListAndAPickedIdGoesToTheConfirmPrompt() {
        // As EditProfileActivity's id row builds it (type 13).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditActivity.class);
        intent.putExtra("type", 13);
        intent.putExtra("content", "5001");
        intent.putExtra("userId", "1001");
        EditActivity editor = Screens.launch(EditActivity.class, intent);
        // The id reply as the server sends it: three candidate ids, the second already taken.
        RandomPIds reply = new Gson().fromJson(
                "{\"arr\":[{\"kgId\":7001,\"id\":1},{\"kgId\":7002,\"id\":2,\"isUse\":1},{\"kgId\":7003,\"id\":3}],\"isChange\":0}",
                RandomPIds.class);
        EditInterface.EditLiveViewModel model = (EditInterface.EditLiveViewModel) editor.getPresenter4();
        ((MutableLiveData<RandomPIds>) model.getPidInfo()).setValue(reply);
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PIdChangeDialog dialog = editor.changeDialog;
        assertNotNull(dialog);
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(7003), dialog.selectedItem.getPId());
        dialog.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm prompt is up and the id list closed (its dismiss listener forgets it).
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(editor.changeDialog);
    }
}
