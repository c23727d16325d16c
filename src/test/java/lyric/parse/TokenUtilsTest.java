package lyric.parse;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A time tag reads minutes, seconds and hundredths; a tag of another shape reads as 0. */
public class TokenUtilsTest {

    private static int time(String text) {
        Token token = new Token.InlineTagToken();
        token.text = text;
        return TokenUtils.parseTimestamp(token);
    }

    @Test
    public void timeTagsReadAsMilliseconds() {
        assertEquals(62_500, time("[01:02.50]"));
        assertEquals(0, time("[01:02]"));
        assertEquals(3_000, time("[00:03.xx]"));
    }
}
