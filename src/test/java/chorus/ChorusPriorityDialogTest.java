package chorus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chorus.SongInfo2;

import com.daldatia.page.selrovex.chorus.detail.DetailActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.HomeTabs;
import testing.SignedIn;

/** The chorus owner's priority picker on the chorus detail page: it starts at the joiner's weight. */
@RunWith(AndroidJUnit4.class)
public class ChorusPriorityDialogTest {

    @After
    public void closeTabs() {
        HomeTabs.closeAll();
    }

    @Test
    public void pickerStartsAtTheWeightAndClosesOnConfirm() {
        SignedIn.as("1001", "Ann");
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        DetailActivity.start(home, "Evening Tide", "r77");
        Intent intent = shadowOf(home).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SongInfo2 joiner = new SongInfo2();
        joiner.weight = "3";
        detail.showWeightDialog(joiner);
        shadowOf(Looper.getMainLooper()).idle();
        ChorusPriorityDialog dialog = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChorusPriorityDialog) {
                dialog = (ChorusPriorityDialog) f;
            }
        }
        assertEquals(3, dialog.numberPicker.getValue());
        assertEquals(9, dialog.numberPicker.getMaxValue());
        dialog.numberPicker.setValue(5);
        dialog.getDialog().findViewById(R.id.tv2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
