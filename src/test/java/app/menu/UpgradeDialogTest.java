package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** The home screen's level-up notice shows the user level the server reports and closes on OK. */
@RunWith(AndroidJUnit4.class)
public class UpgradeDialogTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.serve();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theLevelUpNoticeShowsTheUserLevel() throws Exception {
        // the red-dot counts with the popup allowed ("h" 0) and a level ("i") above the stored one
        AppStartTest.store(server, "save_red_dot_info", "{\"h\":0,\"i\":12}");
        SignedIn.as("1001", "Ann");
        com.lorvevo.app.kge.activity.HomeActivity home = HomeTabs.open("http://goto_home_ui");
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog));
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        TextView level = dialog.findViewById(R.id.upgrade_user_level);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals("12", level.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_charm_level).getVisibility());
        // the notice on its own background: the level and OK
        View window = dialog.getWindow().getDecorView();
        AppStartTest.picture(home, "level_up", window);
        assertTrue(Screens.sees(window, "12") && Screens.sees(window, home.getString(R.string.prepare_song_33)));
        View title = window.findViewById(android.R.id.title); // no empty title strip over the notice
        assertTrue(title == null || !title.isShown());
        dialog.findViewById(R.id.upgrade_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
