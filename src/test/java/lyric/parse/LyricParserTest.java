/*
 * Checks LyricParser.addLine: each added line sets the previous line's end and its last word's end
 * to its own start time, and the last line ends at Integer.MAX_VALUE. The singer state follows the
 * genders of the lines added, and the minimum and maximum pitch come from the words' codes.
 */
package lyric.parse;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Lines close the line before them; the singer state and pitch range follow the lines added. */
public class LyricParserTest {

    /**
     * Builds a line whose words start 100 ms apart from the line's start, each word's code being
     * its pitch.
     */
    private static LyricLineInfo line(LineGender gender, int start, Integer... pitches) {
        LyricLineInfo line = new LyricLineInfo();
        line.gender = gender;
        line.startTime = start;
        int t = start;
        for (Integer pitch : pitches) {
            LyricChunk word = new LyricChunk();
            word.startTime = t;
            word.code = pitch;
            line.addWord(word);
            t += 100;
        }
        return line;
    }

    @Test
    public void linesCloseTheirPredecessorAndSetStateAndPitchRange() {
        LyricParser parser = new LyricParser(0);
        LyricLineInfo first = line(LineGender.W, 1000, 60, -128, 72);
        LyricLineInfo second = line(LineGender.M, 2000, 255, 50);
        parser.addLine(first);
        parser.addLine(second);

        // The first line ends where the second starts, 2000, and so does its last word, the one
        // holding 72.
        assertEquals(Integer.valueOf(2000), first.endTime);
        assertEquals(Integer.valueOf(2000), first.words.get(2).endTime);
        // A woman's line followed by a man's gives state 1; a further woman's line with no words
        // gives 2.
        assertEquals(1, parser.getSingerState());
        parser.addLine(line(LineGender.W, 3000));
        assertEquals(2, parser.getSingerState());
        assertEquals(Integer.valueOf(Integer.MAX_VALUE), parser.lines.get(2).endTime);

        // 50 and 72 are the bounds; the codes -128 and 255 are not counted in the range.
        assertEquals(50, parser.getMinPitch());
        assertEquals(72, parser.getMaxPitch());
        assertEquals(0, new LyricParser(0).getSingerState());
    }
}
