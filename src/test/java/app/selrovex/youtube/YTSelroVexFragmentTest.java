package app.selrovex.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.task.ImportTaskType;

import com.daldatia.page.common.activity.CommonActivity;
import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The YouTube song book, opened in CommonActivity as the room's "add YouTube" action opens it. */
@RunWith(AndroidJUnit4.class)
public class YTSelroVexFragmentTest {

    @Test
    public void theInputRowEnablesSubmitAndClearOnlyWithText() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonActivity.class);
        intent.putExtra("common_content_type", ImportTaskType.YOUTUBE_IMPORT);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        assertTrue(page instanceof YTSelroVexFragment);
        View root = page.requireView();
        EditText input = root.findViewById(android.R.id.input);
        View submit = root.findViewById(android.R.id.button1);
        View clear = root.findViewById(android.R.id.button2);
        assertFalse(submit.isEnabled());

        input.setText("my list");
        assertTrue(submit.isEnabled());
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals("", input.getText().toString());
        assertFalse(submit.isEnabled());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
