package com.daldatia.page.kuro.prepare2.content.songclip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.lorvevo.app.kge.R;
import com.welrafen.kcrypt.KCryptor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import kotlin.io.FilesKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

/** The clip's line picker: it shows the song's stored lyric file and hands the chosen lines back to the song clip page. */
@RunWith(AndroidJUnit4.class)
public class SongClipSelectActivityTest {
    @Test
    public void showsTheLyricFilesLinesAndReturnsTheSelection() {
        // The lyric file as the app stores a downloaded song's lyrics (KCryptor-wrapped): title and
        // singer lines, which the picker leaves out, then the sung lines.
        File lrc = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "song.lrc");
        FilesKt.writeBytes(lrc, KCryptor.encrypt(("{}\n[00:00.10]<00:00.10>The song\n[00:00.50]<00:00.50>The singer\n"
                + "[00:01.00]<00:01.00>(A4)first line\n"
                + "[00:05.00]<00:05.00>(A4)second line\n[00:09.00]<00:09.00>(A4)third line\n").getBytes(StandardCharsets.UTF_8)));
        // The extras SongClipFragment's modify button gives.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SongClipSelectActivity.class)
                .putExtra("lrc_path", lrc.getPath())
                .putExtra("lrc_type", 0)
                .putExtra("line_start", 1)
                .putExtra("line_end", 2)
                .putExtra("song_structure_list", new ArrayList<>());
        SongClipSelectActivity select = Robolectric.buildActivity(SongClipSelectActivity.class, intent).setup().get();
        LyricView lyrics = select.getLyricView();
        assertTrue(Screens.await(() -> lyrics.lines != null && !lyrics.lines.isEmpty()));
        assertEquals(3, lyrics.lines.size());
        assertEquals("second line", lyrics.lines.get(1).mContent);

        select.findViewById(R.id.song_clip_select_ok).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertArrayEquals(new int[] {1, 2}, shadowOf(select).getResultIntent().getIntArrayExtra("select_line"));
    }
}
