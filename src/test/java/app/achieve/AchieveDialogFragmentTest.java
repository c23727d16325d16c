/*
 * Shows an AchieveDialogFragment on a bare FragmentActivity, with an achievement that Gson parses
 * from a tip, a name and a title. It checks the texts in the dialog's view and on its drawn
 * window, then taps OK and expects no fragment left in the host's manager.
 */
package app.achieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.model4.UserProfile;

import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The new-achievement popup shows the achievement and closes on OK. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AchieveDialogFragmentTest {
    @Test
    public void showsTheAchievementAndClosesOnOk() throws Exception {
        // A plain FragmentActivity, set up through resume, is enough to host the dialog; no app
        // screen is involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AchieveDialogFragment dialog = new AchieveDialogFragment();
        // The achievement is set on the field before showInManager, so it is in place when the
        // dialog's view is built.
        dialog.achievement = new Gson().fromJson(
                "{\"tip\":\"Well sung\",\"achieveName\":\"First song\",\"achieveTitle\":\"Singer\"}",
                UserProfile.Achieve.class);
        dialog.showInManager(host.getSupportFragmentManager());
        // Runs the pending fragment transaction, so the view exists before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("First song", ((TextView) dialog.getView().findViewById(R.id.tv_achievementName)).getText().toString());
        assertEquals("Well sung", ((TextView) dialog.getView().findViewById(R.id.tv_tip)).getText().toString());
        // the tip, the title and its Ok button are drawn, with their words
        android.view.View window = dialog.getDialog().getWindow().getDecorView();
        assertTrue(testing.Screens.sees(window, "Ok") && testing.Screens.sees(window, "Well sung") && testing.Screens.sees(window, "Singer"));
        com.lorvevo.app.kge.AppStartTest.picture(host, "achieve_dialog", window); // white words on the dialog's dark card
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty fragment list shows that OK removed the dialog from the manager, not only hid
        // it.
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }
}
