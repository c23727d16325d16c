package com.daldatia.page.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.selrovex.youtube.YTSelroVexFragment;
import app.task.ImportTaskType;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class CommonActivityTest {

    @Test
    public void theYouTubeImportCommandOpensTheYouTubeSongPage() {
        // WebCommandHandler's command 2005 (and the room's YouTube list) start it so.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonActivity.class);
        intent.putExtra("common_content_type", ImportTaskType.YOUTUBE_IMPORT);
        CommonActivity activity = Screens.launch(CommonActivity.class, intent);
        assertEquals(activity.getString(R.string.app_k_room_youtube_002), Screens.title(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) instanceof YTSelroVexFragment);
    }
}
