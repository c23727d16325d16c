package lyric.parse;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.ScoreEngine.LyricLine;

import java.io.File;
import java.util.List;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A track of one or two lyric sources, as the karaoke page reads it. */
@RunWith(AndroidJUnit4.class)
public class LyricTrackTest {

    private static final String FIRST = file("first.lrc", "{}\n[00:01.00]<00:01.00>(A4)one\n[00:05.00]<00:05.00>(A4)three\n");
    private static final String SECOND = file("second.lrc", "{}\n[00:03.00]<00:03.00>(C4)two\n");

    /** The lyric file the karaoke page hands over, by its path. */
    private static String file(String name, String text) {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        FilesKt.writeText(file, text, Charsets.UTF_8);
        return file.getPath();
    }

    @Test
    public void twoSourcesMergeTheirLinesInTimeOrder() {
        LyricTrack track = new LyricTrack(0, FIRST, SECOND, 0, false, 0, 0);
        List<LyricLine> lines = track.getLyricLines();
        assertEquals(3, lines.size());
        assertEquals(1000, lines.get(0).mStartTime);
        assertEquals(3000, lines.get(1).mStartTime);
        assertEquals(5000, lines.get(2).mStartTime);
        assertEquals(2, track.countSources());
        // The track starts at its first line and ends no earlier than its last one starts.
        assertEquals(1000L, track.getStartTime());
        assertEquals(true, track.getEndTime() >= 5000L);
    }

    @Test
    public void anEndBeforeTheStartIsDropped() {
        // With the end before the start the window is open-ended, so every line stays.
        LyricTrack track = new LyricTrack(0, FIRST, null, 0, false, 4000, 2000);
        assertEquals(1, track.countSources());
        assertEquals(5000, track.getLyricLines().get(0).mStartTime);
    }
}
