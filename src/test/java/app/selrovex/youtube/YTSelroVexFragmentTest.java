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
import com.daldatia.base.UrlHeaders;
import com.google.gson.Gson;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import server.AppServer;
import testing.SignedIn;

/** The YouTube song book, opened in CommonActivity as the room's "add YouTube" action opens it. */
@RunWith(AndroidJUnit4.class)
public class YTSelroVexFragmentTest {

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
        assertFalse(submit.isEnabled());

        input.setText("my list");
        assertTrue(submit.isEnabled());
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals("", input.getText().toString());
        assertFalse(submit.isEnabled());
        assertEquals(View.GONE, clear.getVisibility());
    }

    /**
     * The other version's submit (SubmitImportClickListener) offers the user's lists in
     * YoutubeImportDialog; the picked ones get the typed link (SaveShareYoutubeVideoInfo).
     */
    @Test
    public void aTypedLinkIsSavedIntoTheListsPickedInTheImportDialog() throws Exception {
        SignedIn.as("1001", "singer 1001");
        AppServer server = new AppServer().start(0);
        @SuppressWarnings("unchecked")
        Map<String, String> urls = (Map<String, String>) UrlHeaders.urlCache$delegate.getValue();
        urls.put("/SaveShareYoutubeVideoInfo", server.baseUrl() + "SaveShareYoutubeVideoInfo");
        try {
            YTSelroVexFragment page = (YTSelroVexFragment) open();
            NetSelroVexInfo list = new Gson().fromJson("{\"id\":3,\"name\":\"Road trip\",\"status\":2}", NetSelroVexInfo.class);
            page.getSongAdapter().setItems(Arrays.asList(new LocalSelroVexInfo(), list));
            EditText input = page.requireView().findViewById(android.R.id.input);
            View submit = page.requireView().findViewById(android.R.id.button1);
            submit.setOnClickListener(new SubmitImportClickListener(input, page));
            input.setText("https://youtu.be/abc");
            submit.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            YoutubeImportDialog dialog = (YoutubeImportDialog) page.getChildFragmentManager()
                    .findFragmentByTag(YoutubeImportDialog.class.getName());
            assertEquals(Arrays.asList(list), dialog.getAdapter().items); // the "add" row is not offered
            RecyclerView rows = dialog.requireView().findViewById(android.R.id.list);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            rows.getChildAt(0).performClick();
            dialog.requireView().findViewById(android.R.id.button1).performClick();
            // the stand-in's reply is not the envelope this call reads ("o", "m"), so the page's
            // refresh after a save is not reached here: the request is what is checked
            String reply = "";
            for (int i = 0; i < 100 && !reply.contains("urlList"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                try (InputStream saved = new URL(server.baseUrl() + "getShareYoutubeVideoInfo").openStream()) {
                    reply = URLDecoder.decode(new String(saved.readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                }
            }
            assertTrue(reply, reply.contains("\"urlList\":\"https://youtu.be/abc\""));
            assertTrue(reply, reply.contains("\"songGroupIdList\":\"3\""));
        } finally {
            server.stop();
        }
    }
}
