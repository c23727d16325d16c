package app.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The chord sheet: a JSON header line, then timed lines of words with their tones. */
@RunWith(AndroidJUnit4.class)
public class ChordSheetParserTest {

    @Test
    public void tonesCountQuarterSemitonesFromC4() {
        assertEquals(Integer.valueOf(0), ChordSheetParser.parseTone("C4"));
        assertEquals(Integer.valueOf(36), ChordSheetParser.parseTone("A4"));
        assertEquals(Integer.valueOf(4), ChordSheetParser.parseTone("C#4"));
        // E and B have no sharp: the sign is ignored.
        assertEquals(ChordSheetParser.parseTone("E4"), ChordSheetParser.parseTone("E#4"));
        assertEquals(Integer.valueOf(-128), ChordSheetParser.parseTone("R"));
        assertNull(ChordSheetParser.parseTone(null));
        assertThrows(RuntimeException.class, () -> ChordSheetParser.parseTone("X4"));
        assertThrows(RuntimeException.class, () -> ChordSheetParser.parseTone("Ab"));
    }

    @Test
    public void headerAndTimedWordsAreRead() {
        String text = "{\"max_pitch\":\"60\",\"song_structure\":[{\"verse\":2},{\"chorus\":\"3\"}]}\n"
                + "short\n"
                + "[00:01.00]<00:01.00>(A4)Hello <00:01.50>(C4)world\n";
        LyricInfo info = new ChordSheetParser(text, 0).parse();
        assertEquals(60, info.getMaxPitch());
        // Only numeric structure entries become segments.
        List<LyricSegment> tags = info.getLyricTags();
        assertEquals(1, tags.size());
        // The ten-character line is dropped; the timed line is kept.
        assertEquals(1, info.lineList.size());
        LyricLine2 line = info.lineList.get(0);
        assertEquals(Integer.valueOf(1000), line.startTime);
        assertEquals(2, line.wordList.size());
        assertEquals("Hello ", line.wordList.get(0).text);
        assertEquals(Integer.valueOf(1500), line.wordList.get(0).endTime);
        assertEquals(Integer.valueOf(36), line.wordList.get(0).pitchList.get(0).tone);
    }

    @Test
    public void aSlashInAWordIsKeptAsText() {
        // "AC/DC": the slash opens no /note/, so the line still loads
        String text = "[00:01.00]<00:01.00>(A4)AC/DC\n";
        LyricLine2 line = new ChordSheetParser(text, 0).parse().lineList.get(0);
        assertEquals("AC", line.wordList.get(0).text);
        assertEquals("/DC", line.wordList.get(1).text);
    }

    @Test
    public void aBadTimestampFailsTheLine() {
        ChordSheetParser parser = new ChordSheetParser("[00:01]<00:01.00>(A4)Hello world", 0);
        assertThrows(RuntimeException.class, parser::parse);
    }
}
