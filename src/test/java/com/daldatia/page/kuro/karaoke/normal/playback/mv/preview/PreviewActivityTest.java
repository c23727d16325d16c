package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.kuro.karaoke.normal.playback.mv.select.VideoListData;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

/** The MV preview of a chosen video longer than the song: it offers the crop to the song's length. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PreviewActivityTest {
    /** The preview of a 300 s video for a 200 s song, with the extras SelectActivity hands on from the playback page. */
    public static PreviewActivity openLongVideo() {
        VideoListData.VideoItem video = new VideoListData.VideoItem();
        video.path = "/sdcard/DCIM/trip.mp4";
        video.duration = 300_000L;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PreviewActivity.class)
                .putExtra("prelude_position", 5_000L)
                .putExtra("duration", 200_000L)
                .putExtra("video", video);
        return Screens.launch(PreviewActivity.class, intent);
    }

    @Test
    public void aVideoLongerThanTheSongOffersTheCrop() {
        PreviewActivity preview = openLongVideo();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.mv_preview_group1).getVisibility());
        assertTrue(((TextView) preview.findViewById(R.id.mv_preview_tv6)).getText().length() > 0);
        // the player's, the crop's and the export's controls lie on a phone's screen
        for (int id : new int[]{R.id.mv_preview_iv1, R.id.mv_preview_sb1, R.id.mv_preview_iv2, R.id.mv_preview_cvv1,
                R.id.mv_preview_iv3, R.id.mv_preview_tv6, R.id.mv_preview_tv4}) {
            assertTrue(preview.getResources().getResourceEntryName(id), Screens.onScreen(preview.findViewById(id)));
        }
    }

    /** The crop window starts at the video's start: the back step shows off and the forward step on. */
    @Test
    public void theCropWindowStartsAbleToStepOnlyForward() {
        PreviewActivity preview = openLongVideo();
        assertFalse(preview.findViewById(R.id.mv_preview_iv2).isSelected());
        assertTrue(preview.findViewById(R.id.mv_preview_iv3).isSelected());
    }
}
