/*
 * Launches CommonActivity with its content type extra set to ImportTaskType.YOUTUBE_IMPORT and
 * checks what it shows. The first test checks the title string and the fragment placed in
 * fragment_container_view. The second builds the activity through a Robolectric controller,
 * recreates it, and checks that the container still holds a single child view.
 */
package com.daldatia.page.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.selrovex.youtube.YTSelroVexFragment;
import app.task.ImportTaskType;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class CommonActivityTest {

    @Test
    public void theYouTubeImportCommandOpensTheYouTubeSongPage() {
        // WebCommandHandler's command 2005 (and the room's YouTube list) start it so.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonActivity.class);
        // The key and value here choose the page. With another type, the title and fragment checks
        // below would not hold.
        intent.putExtra("common_content_type", ImportTaskType.YOUTUBE_IMPORT);
        CommonActivity activity = Screens.launch(CommonActivity.class, intent);
        assertEquals(activity.getString(R.string.app_k_room_youtube_002), Screens.title(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) instanceof YTSelroVexFragment);
    }

    @Test
    public void aTurnedScreenStillShowsTheYouTubeSongPageOnce() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonActivity.class);
        intent.putExtra("common_content_type", ImportTaskType.YOUTUBE_IMPORT);
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        // Running the queued main-looper tasks first lets the pending fragment work finish, so the
        // recreate starts from a screen that already holds the page.
        shadowOf(Looper.getMainLooper()).idle();
        // the system recreates the screen on rotation, restoring the page it held
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = controller.get().findViewById(R.id.fragment_container_view);
        // Exactly one child. If recreation restored the saved page and the activity also added a
        // new one, the count would be 2.
        assertEquals(1, container.getChildCount());
    }
}
