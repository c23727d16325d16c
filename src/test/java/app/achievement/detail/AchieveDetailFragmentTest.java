/*
 * Starts AchieveDetailActivity through its Launcher from a bare host and checks what it builds
 * from the achievement list the AppServer returns. The first test checks one AchieveDetailFragment
 * page with the achievement's title and text, one cell in the detail strip, background art
 * spanning the content view, and a close button that finishes the activity. The second test saves
 * the activity's state, destroys the activity and passes the state through a Parcel. It then
 * checks that the screen rebuilt from that state still shows the achievement. The server starts
 * once for the class and stops after both tests.
 */
package app.achievement.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.personal.achievement.detail.AchieveDetailActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.IOException;

import server.AppServer;
import testing.Screens;

/** The achievement detail page, opened from the user space's achievement tab, shows a page per achievement the server lists. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AchieveDetailFragmentTest {
    /**
     * Shared by both tests: set in startServer and stopped in stopServer.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
        // A type-2 (rank) achievement's list as the server gives it, with no rank entry yet.
        AppStartTest.store(server, "save_achievement_detail_v2", "{\"processTree\":[{\"id\":3,\"title\":\"Ten songs\","
                + "\"remake\":\"Sing ten songs\",\"currentProcess\":\"4/10\"}]}");
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server once, after every test in the class has run.
        server.stop();
    }

    @Test
    public void aRankAchievementListWithoutItsRankOpensOnTheAchievement() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start asks the host to start the activity; the test reads that intent back from the
        // host's shadow and hands it to Screens.launch.
        AchieveDetailActivity.Launcher.start(host, "501", 3, 2);
        AchieveDetailActivity activity = Screens.launch(AchieveDetailActivity.class, shadowOf(host).getNextStartedActivity());
        // A one-element array lets the lambda store the fragment it finds, since a lambda can only
        // capture effectively final locals.
        AchieveDetailFragment[] page = new AchieveDetailFragment[1];
        assertTrue(Screens.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a page whose view exists is taken, so the text checks that follow never
                // read from a null view.
                if (f instanceof AchieveDetailFragment && f.getView() != null) page[0] = (AchieveDetailFragment) f;
            }
            return page[0] != null;
        }));
        assertEquals("Ten songs", ((TextView) page[0].getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Sing ten songs", ((TextView) page[0].getView().findViewById(R.id.tv_remake)).getText().toString());
        // the rank list's strip shows the achievement's cell on a phone's screen
        androidx.recyclerview.widget.RecyclerView strip = activity.findViewById(R.id.detail_rv);
        // The stored processTree holds a single entry, so the strip must show exactly one cell,
        // and that cell must lie within the screen.
        assertTrue(Screens.await(() -> strip.getChildCount() == 1 && Screens.onScreen(strip.getChildAt(0))));
        AppStartTest.picture(activity, "achievement");
        // the achievement's art lies under the whole page, its title on it
        android.view.View art = activity.findViewById(R.id.background);
        // An art height equal to the content view's height means the art spans the whole page.
        assertTrue(Screens.onScreen(art) && art.getHeight() == activity.findViewById(android.R.id.content).getHeight());
        assertTrue(Screens.sees(activity.getWindow().getDecorView(), "Ten songs"));
        // its close button is seen and closes the page
        assertTrue(Screens.sees(activity.getWindow().getDecorView(), activity.getString(R.string.karaoke_set_00_05)));
        // detail_iv1 is the close button; isFinishing is read right after the click, without
        // idling, so the click itself must call finish.
        activity.findViewById(R.id.detail_iv1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScreenBroughtBackAfterTheAppWasClosedStillShowsTheAchievement() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AchieveDetailActivity.Launcher.start(host, "501", 3, 2);
        // The same intent builds both the first activity and the rebuilt one, as the system
        // restarts a screen with its original intent.
        android.content.Intent intent = shadowOf(host).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<AchieveDetailActivity> controller =
                Robolectric.buildActivity(AchieveDetailActivity.class, intent).setup();
        assertTrue(Screens.await(() -> Screens.sees(controller.get().getWindow().getDecorView(), "Sing ten songs")));
        // the system ends the app in the background and later brings the screen back from its saved state
        android.os.Bundle saved = new android.os.Bundle();
        // saveInstanceState fills saved before the activity is destroyed.
        controller.pause().saveInstanceState(saved).stop().destroy();
        // Writing the bundle to a Parcel and reading it back sends every saved value through its
        // parcel form, as state restored after the process has ended does.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeBundle(saved);
        // Rewinds the parcel to its start, so readBundle reads what was just written.
        parcel.setDataPosition(0);
        // The activity's class loader is given so that classes stored in the bundle can be
        // unmarshalled.
        AchieveDetailActivity back = Robolectric.buildActivity(AchieveDetailActivity.class, intent)
                .setup(parcel.readBundle(AchieveDetailActivity.class.getClassLoader())).get();
        assertTrue(Screens.await(() -> Screens.sees(back.getWindow().getDecorView(), "Sing ten songs")));
    }
}
