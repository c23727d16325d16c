/*
 * Helpers that buildLines uses to read times from timestamp tokens and to index note names.
 */
package lyric.parse;

import java.util.List;

public final class TokenUtils {
    /**
     * A name's index here is its number of semitones above C, which buildLines combines with the
     * octave digit.
     */
    public static final String[] noteNames = new String[] {
            "C",
            "C#",
            "D",
            "D#",
            "E",
            "F",
            "F#",
            "G",
            "G#",
            "A",
            "A#",
            "B"
    };


    /**
     * After stripping, the text must split on '.' and ':' into exactly three parts; any other
     * count gives 0, and an unparsable part counts as 0. Example: <01:23.45> gives 45 * 10 + 60000
     * + 23000 = 83450 ms.
     */
    public static final int parseTimestamp(Token token) {
        // remove [] or <> from text
        Integer hundreds;
        Integer millis;
        List timeParts;
        int lyricTime = 0;
        timeParts = kotlin.text.StringsKt.split(stripBrackets(token.text), new char[] { '.', ':'}, false, 0);
        if (timeParts.size() == 3) {
            List list = timeParts;
            int minutes = (hundreds = kotlin.text.StringsKt.toIntOrNull((String)list.get(0))) != null ? (int)hundreds : 0;
            int seconds = (millis = kotlin.text.StringsKt.toIntOrNull((String)list.get(1))) != null ? (int)millis : 0;
            Integer parsedMilli = kotlin.text.StringsKt.toIntOrNull((String)list.get(2));
            int milli = parsedMilli != null ? parsedMilli : 0;
            lyricTime = (milli * 10) + ((minutes * 60 * 1000) + (seconds * 1000));
        }
        return lyricTime;
    }

    /**
     * Drops the first and last character, so [01:23.45] becomes 01:23.45. Text of length 0 or 1 is
     * returned unchanged.
     */
    public static final String stripBrackets(String text) {
        String string;
        if (text.length() > 1) {
            String inner = text.substring(1, text.length() - 1);
            text = inner;
        }
        string = text;
        return string;
    }

    public enum TagKind {
        NORMAL,
        REST,
        H_TAG,
        F_TAG,
        UNKNOWN
    }

}
