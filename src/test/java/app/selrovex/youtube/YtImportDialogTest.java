/*
 * Tests YtImportDialog, the prompt HomeActivity shows a signed-in user once the import status
 * arrives from the app server. Before each test the dialog's static suppression flag is reset.
 * Each test signs in, builds HomeActivity and waits for the dialog, found by its class-name tag,
 * to have a visible view. The first test checks its three labels and that the known button removes
 * it. The second recreates the activity, as a rotation would, and expects the prompt with the same
 * labels on the new instance.
 */
package app.selrovex.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;
import org.robolectric.Robolectric;

import server.AppServer;
import testing.SignedIn;

/** The YouTube import prompt, which the app's activity callbacks offer a signed-in user on each resumed screen. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class YtImportDialogTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The import status not yet come, as at the app's start. */
    @org.junit.Before
    public void newStart() {
        // The flag sits on the companion object, so it survives from one test to the next; setting
        // -1 before each test gives both tests the same starting state.
        YtImportDialog.Companion.setSSuppressed(-1);
    }

    @Test
    public void aSignedInUsersScreenOffersItOnceTheImportStatusHasComeAndItStaysUntilAnswered() throws InterruptedException, java.io.IOException {
        SignedIn.as("1001", "Ann");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String tag = YtImportDialog.class.getName();
        // The import status (GetYoutubeSongListInfo) comes from the stand-in.
        for (int i = 0; i < 100 && (home.getSupportFragmentManager().findFragmentByTag(tag) == null
                || home.getSupportFragmentManager().findFragmentByTag(tag).requireView().getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        YtImportDialog prompt = (YtImportDialog) home.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(View.VISIBLE, prompt.requireView().getVisibility());
        // what it asks and both answers are drawn on a phone's screen
        View window = prompt.getDialog().getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(home, "yt_import", window);
        for (String text : new String[]{"Don't show again", "Got it", "Open YouTube"}) {
            assertTrue(text, Screens.sees(window, text));
        }

        // The known button must dismiss the prompt, leaving no fragment under the tag once the
        // looper has run.
        prompt.requireView().findViewById(R.id.known).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(tag));
    }
    @Test
    public void thePromptShownWhenThePhoneIsTurnedComesBackOnTheNewScreen() throws InterruptedException {
        SignedIn.as("1001", "Ann");
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        String tag = YtImportDialog.class.getName();
        assertTrue(Screens.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag(tag) != null
                && controller.get().getSupportFragmentManager().findFragmentByTag(tag).requireView().getVisibility() == View.VISIBLE));
        // recreate destroys the activity and builds a new one from saved state, so the lookup
        // below uses the new instance's fragment manager.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        YtImportDialog prompt = (YtImportDialog) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(Screens.await(() -> prompt.requireView().getVisibility() == View.VISIBLE));
        View window = prompt.getDialog().getWindow().getDecorView();
        for (String text : new String[]{"Don't show again", "Got it", "Open YouTube"}) {
            assertTrue(text, Screens.sees(window, text));
        }
        // Tears down the recreated activity, which setup and recreate left resumed.
        controller.pause().stop().destroy();
    }
}
