package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.listener.NoticeRunnable;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's level-up notice shows the new user level and closes on OK. */
@RunWith(AndroidJUnit4.class)
public class UpgradeDialogTest {
    @Test
    public void theLevelUpNoticeShowsTheUserLevel() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new NoticeRunnable(home, 12).run();
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        TextView level = dialog.findViewById(R.id.upgrade_user_level);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals("12", level.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_charm_level).getVisibility());
        dialog.findViewById(R.id.upgrade_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
