/*
 * Tests the YouTube import page that CommonActivity shows for ImportTaskType.YOUTUBE_IMPORT. One
 * app server is started for the class and shared by both tests. open() builds and resumes the
 * activity, drains the main looper and returns whatever fragment sits in the container. The first
 * test checks that the link field alone drives the submit button's enabled state and the clear
 * button's visibility. The second signs a user in, gives the server two song lists and submits a
 * link into the first one through YoutubeImportDialog. It then reads back from the server the
 * request that arrived.
 */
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

import androidx.recyclerview.widget.RecyclerView;
import com.lorvevo.app.kge.AppStartTest;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import server.AppServer;
import testing.SignedIn;

/** The YouTube song book, opened in CommonActivity as the room's "add YouTube" action opens it. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class YTSelroVexFragmentTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns the container's fragment without a cast, so each test checks or casts its class
     * itself.
     */
    private static Fragment open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonActivity.class);
        intent.putExtra("common_content_type", ImportTaskType.YOUTUBE_IMPORT);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    @Test
    public void theInputRowEnablesSubmitAndClearOnlyWithText() {
        Fragment page = open();
        assertTrue(page instanceof YTSelroVexFragment);
        View root = page.requireView();
        EditText input = root.findViewById(android.R.id.input);
        View submit = root.findViewById(android.R.id.button1);
        View clear = root.findViewById(android.R.id.button2);
        // With the field empty, submit starts disabled.
        assertFalse(submit.isEnabled());

        input.setText("my list");
        assertTrue(submit.isEnabled());
        assertEquals(View.VISIBLE, clear.getVisibility());

        // Clearing must empty the field, disable submit again and hide the clear button as GONE
        // rather than INVISIBLE.
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertFalse(submit.isEnabled());
        assertEquals(View.GONE, clear.getVisibility());
    }

    /** The user's lists come from the stand-in; the submit offers them in YoutubeImportDialog; the picked one gets the typed link. */
    @Test
    public void aTypedLinkIsSavedIntoTheListsPickedInTheImportDialog() throws Exception {
        SignedIn.as("1001", "singer 1001");
        // Two lists with ids 3 and 4 and a maxSongListNum of 5. The first one, Road trip, is the
        // list picked later.
        AppStartTest.store(server, "SaveYoutubeSongListInfo", "{\"songList\":[{\"id\":3,\"name\":\"Road trip\",\"status\":2},{\"id\":4,\"name\":\"Beach\",\"status\":2}],\"maxSongListNum\":5}");
        YTSelroVexFragment page = (YTSelroVexFragment) open();
        // The lists arrive off the main thread, so each round sleeps 50 ms of real time and then
        // runs whatever reached the main looper. There are at most 100 rounds, about 5 s, and the
        // loop stops as soon as both rows are in.
        for (int i = 0; i < 100 && page.getSongAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // each list is one row: its cover (a placeholder) beside its name; the typed link gets its clear button
        View row = testing.Screens.row(page.requireView(), "Road trip");
        // At xxhdpi one dp is 3 px, so 80 * 3 = 240 px: the row must be shorter than 80 dp.
        assertTrue(testing.Screens.onScreen(row.findViewById(R.id.icon)) && row.getHeight() < 80 * 3);
        EditText input = page.requireView().findViewById(android.R.id.input);
        input.setText("https://youtu.be/abc");
        assertTrue(testing.Screens.await(() -> testing.Screens.onScreen(page.requireView().findViewById(android.R.id.button2))));
        // button1 is submit; with a link typed, it opens YoutubeImportDialog as a child fragment
        // tagged with its class name.
        page.requireView().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        YoutubeImportDialog dialog = (YoutubeImportDialog) page.getChildFragmentManager()
                .findFragmentByTag(YoutubeImportDialog.class.getName());
        // the user's two lists and the close button are seen; the "add" row is not offered
        View sheet = dialog.requireDialog().getWindow().getDecorView();
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(sheet, "Road trip") && testing.Screens.sees(sheet, "Beach")
                && testing.Screens.sees(sheet, page.getString(R.string.karaoke_set_00_05))));
        AppStartTest.picture(page.requireActivity(), "youtube_import", sheet);
        RecyclerView rows = dialog.requireView().findViewById(android.R.id.list);
        // Exactly two rows are laid out, one per list from the server.
        assertEquals(2, rows.getChildCount());
        // Row 0 is Road trip, id 3; the dialog's button1 then confirms the pick.
        rows.getChildAt(0).performClick();
        dialog.requireView().findViewById(android.R.id.button1).performClick();
        // The field empties once the save completes. This uses the same bounded wait as above and
        // ends early when the text is gone.
        for (int i = 0; i < 100 && input.length() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", input.getText().toString()); // saved
        String sent;
        // Fetches getShareYoutubeVideoInfo from the test server and URL-decodes the body, so the
        // request's fields can be matched as plain JSON text.
        try (InputStream saved = new URL(server.baseUrl() + "getShareYoutubeVideoInfo").openStream()) {
            sent = URLDecoder.decode(new String(saved.readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        }
        assertTrue(sent, sent.contains("\"urlList\":\"https://youtu.be/abc\""));
        // The closing quote pins the value to exactly "3", the id of the row that was clicked. The
        // decoded text is also the assertion message, so a failure prints it.
        assertTrue(sent, sent.contains("\"songGroupIdList\":\"3\""));
    }
}
