/*
 * Runs the guide task center against the `AppServer` from `AppStartTest.serve()`, which is seeded
 * once per class with canned JSON under request keys. Both tests open the home tab host first and
 * then launch `CommonActivity` with the `GUIDE_TASK` content type. Because loading is
 * asynchronous, every screen check polls through `Screens.await`. A guest's tap on a task action
 * must put a `SignInDialog` under the task fragment, while a signed-in user's tap must put up a
 * reward dialog.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.signin.SignInDialog;
import app.task.ImportTaskType;

import com.daldatia.page.common.activity.CommonActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.AppServer;
import testing.HomeTabs;
import testing.Screens;

/** The task center lists the guide tasks the server holds; a guest's task action asks to sign in first. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class GuideTaskFragmentTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        // Two tasks. Their `db` and `dc` strings are the titles and rewards that both tests look
        // for on screen, so editing them means editing the assertions too.
        AppStartTest.store(server, "save_guide_task_list", "{\"d\":[{\"da\":1,\"db\":\"Sing your first song\",\"dc\":\"10 coins\",\"dd\":0},"
                + "{\"da\":2,\"db\":\"Follow a singer\",\"dc\":\"5 diamonds\",\"dd\":1}]}");
        // The reward of a done task: the server's key for the request, then the reward's text.
        AppStartTest.store(server, "save_verify_code", "{\"a\":\"k1\"}");
        // The `b` text is what the second test expects to read in the reward dialog.
        AppStartTest.store(server, "save_finish_guide_task", "{\"b\":\"You got 5 diamonds\"}");
    }

    @AfterClass
    public static void stop() {
        // Runs once after all tests, so the server stays up across both of them.
        server.stop();
    }

    @After
    public void closeTabs() {
        // Closing every tab after each test keeps one test's home page out of the next.
        HomeTabs.closeAll();
    }

    @Test
    public void theServersTasksShowAndAGuestsTaskActionAsksToSignIn() throws Exception {
        testing.SignedIn.guest();
        // The home tab must be open before the center launches, or the task list has no host.
        HomeTabs.open("http://goto_home_ui"); // the tab host holds the guide's task list
        // the task center, opened with the intent CommonActivity's content types are opened with
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonActivity.class)
                .putExtra("common_content_type", ImportTaskType.GUIDE_TASK);
        CommonActivity center = Screens.launch(CommonActivity.class, intent);
        View root = center.getWindow().getDecorView();
        // Polls until all four strings from `save_guide_task_list` are seen, since they arrive
        // after the server replies.
        assertTrue(Screens.await(() -> Screens.sees(root, "Sing your first song") && Screens.sees(root, "10 coins")
                && Screens.sees(root, "Follow a singer") && Screens.sees(root, "5 diamonds")));
        // The size check below uses 36 * 3 = 108 px, which is 36dp at the 3 px per dp of the
        // class's xxhdpi qualifier.
        assertTrue(Screens.onScreen(root.findViewById(R.id.guide_task_icon)));
        // each task's action shows its word on a button big enough to tap
        assertTrue(Screens.withText(root, center.getString(R.string.go)).getHeight() >= 36 * 3);
        AppStartTest.picture(center, "guide_tasks");
        // the two tasks are parted by a thin line, not a band
        View first = (View) Screens.withText(root, "Sing your first song").getParent();
        View second = (View) Screens.withText(root, "Follow a singer").getParent();
        // Under 8 px is under about 2.7dp at this density.
        assertTrue(second.getTop() - first.getBottom() < 8);

        // `findViewById` returns the first action button in the tree, which here belongs to the
        // guest's first task.
        root.findViewById(R.id.guide_task_action).performClick();
        Fragment tasks = center.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        // The dialog is added to the task fragment's child manager only after the click is
        // handled, so the test waits until the list is non-empty.
        assertTrue(Screens.await(() -> !tasks.getChildFragmentManager().getFragments().isEmpty()));
        assertEquals(SignInDialog.class, tasks.getChildFragmentManager().getFragments().get(0).getClass());
    }

    @Test
    public void aDoneTasksRewardIsReceivedInItsDialog() {
        // A signed-in user "7", so the action leads to the reward flow rather than to sign-in.
        testing.SignedIn.as("7", "Ann");
        HomeTabs.open("http://goto_home_ui");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonActivity.class)
                .putExtra("common_content_type", ImportTaskType.GUIDE_TASK);
        CommonActivity center = Screens.launch(CommonActivity.class, intent);
        View root = center.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.shows(root, "Follow a singer")));
        ((View) Screens.withText(root, "Follow a singer").getParent()).findViewById(R.id.guide_task_action).performClick();
        Fragment tasks = center.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        // The cast below throws `ClassCastException` if the first child is not a `DialogFragment`.
        assertTrue(Screens.await(() -> !tasks.getChildFragmentManager().getFragments().isEmpty()));
        androidx.fragment.app.DialogFragment reward = (androidx.fragment.app.DialogFragment) tasks.getChildFragmentManager().getFragments().get(0);
        View window = reward.requireDialog().getWindow().getDecorView();
        // The dialog must show the `b` text from `save_finish_guide_task` as well as the
        // `store_10` string.
        assertTrue(Screens.sees(window, "You got 5 diamonds") && Screens.sees(window, center.getString(R.string.store_10)));
    }
}
