/*
 * Tokens produced by parse. The subclass alone marks the kind, and text holds the raw source,
 * brackets included for tags, or an empty string if never set.
 */
package lyric.parse;

public abstract class Token {
    public String text = "";

    public static final class InlineTagToken extends Token {
    }

    public static final class TextToken extends Token {
    }

    public final static class CommandToken extends Token {
    }

    public final static class TimestampToken extends Token {
    }

    public static final class WordTimeToken extends Token {
    }

    public static final class SkippedToken extends Token {
    }
}
