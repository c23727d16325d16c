package com.daldatia.page.kuro.prepare2.content.songclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The clip's line picker: confirming hands the chosen lines back to the song clip page. */
@RunWith(AndroidJUnit4.class)
public class SongClipSelectActivityTest {
    @Test
    public void confirmingReturnsTheSelectedLines() {
        // The extras SongClipFragment's modify button gives.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SongClipSelectActivity.class)
                .putExtra("lrc_type", 0)
                .putExtra("line_start", 2)
                .putExtra("line_end", 5)
                .putExtra("song_structure_list", new ArrayList<>());
        SongClipSelectActivity select = Robolectric.buildActivity(SongClipSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        select.findViewById(R.id.song_clip_select_ok).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(shadowOf(select).getResultIntent().hasExtra("select_line"));
    }
}
