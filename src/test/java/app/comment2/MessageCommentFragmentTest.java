/*
 * Serves two received comments and opens the home activity on the message link. It then selects
 * the first page of the message tab's pager and finds the resumed comments fragment among the
 * tab's children. Finally it waits until every writer and comment text is visible on the screen.
 */
package app.comment2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;


import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import static org.junit.Assert.assertTrue;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.SignedIn;
import org.robolectric.Robolectric;

/** Messages > Comments, the first page of the Message tab. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MessageCommentFragmentTest {

    @BeforeClass
    public static void serve() throws java.io.IOException {
        // Two comments the user received, from the server stand-in.
        server.AppServer server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        // Two comments whose nicknames and contents are the four strings looked for below.
        com.lorvevo.app.kge.AppStartTest.store(server, "save_comment_list",
                "{\"comments\":[{\"id\":\"1\",\"nickname\":\"Bo\",\"content\":\"Nice\"},{\"id\":\"2\",\"nickname\":\"Cy\",\"content\":\"Wow\"}]}");
    }

    @After
    public void closeTabs() {
        SignedIn.reset();
        // Closes the home tabs opened by the test, so the next one starts without them.
        HomeTabs.closeAll();
    }

    @Test
    public void theCommentsPageLoadsTheReceivedComments() {
        SignedIn.as("1001", "Ann");
        HomeActivity activity = HomeTabs.open("http://goto_message_ui");
        // The message tab is the home fragment tagged home_tab_7.
        Fragment messages = activity.getSupportFragmentManager().findFragmentByTag("home_tab_7");
        ViewPager pager = messages.requireView().findViewById(R.id.message_main_vp1);
        // Passing false skips the smooth scroll, so page 0 is current as soon as the looper idles.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();

        MessageCommentFragment comments = null;
        for (Fragment page : messages.getChildFragmentManager().getFragments()) {
            // Only a resumed page counts, since that is the one actually shown.
            if (page instanceof MessageCommentFragment && page.isResumed()) {
                comments = (MessageCommentFragment) page;
            }
        }
        assertNotNull(comments);
        MessageCommentFragment shown = comments;
        // each comment a row, its writer beside the text, on a phone's screen
        android.view.View screen = activity.getWindow().getDecorView();
        // Polls because the comment list arrives asynchronously; it passes once all four strings
        // are visible together.
        assertTrue(testing.Screens.await(() -> java.util.stream.Stream.of("Bo", "Nice", "Cy", "Wow").allMatch(text -> testing.Screens.sees(screen, text))));
    }
}
