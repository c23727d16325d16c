package app.melnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The star result's playback button shows the trophy the recording won (from the server's star result). */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TrophyDialogFragmentTest {
    @org.junit.BeforeClass
    public static void startServer() throws java.io.IOException {
        StarPagesTest.startServer();
    }

    @org.junit.AfterClass
    public static void stopServer() {
        StarPagesTest.stopServer();
    }

    @Test
    public void theStarPagesButtonShowsTheTrophyWon() throws java.io.IOException {
        // The star result in the stand-in holds the trophy won.
        StarPlaybackFragment star = StarPagesTest.openStar();
        // The results' playback button shows the trophy won before the page closes.
        android.view.View button = star.requireView().findViewById(R.id.btn_playback);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TrophyDialogFragment trophy = null;
        for (Fragment f : star.getChildFragmentManager().getFragments()) {
            if (f instanceof TrophyDialogFragment) {
                trophy = (TrophyDialogFragment) f;
            }
        }
        assertNotNull(trophy);
        assertEquals("Golden Voice", ((TextView) trophy.requireView().findViewById(R.id.dialog_trophy_tv2)).getText().toString());
        // the trophy's picture, its name and the button that closes it are drawn on a phone's screen
        android.view.View window = trophy.getDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(star.requireActivity(), "trophy", window);
        assertTrue(testing.Screens.onScreen(window.findViewById(R.id.dialog_trophy_iv1)));
        assertTrue(testing.Screens.sees(window, "Golden Voice") && testing.Screens.sees(window, "Ok"));
    }
}
