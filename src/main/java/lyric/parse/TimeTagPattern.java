/*
 * Builds a regex for a time tag with two-digit minutes, seconds and hundredths, opened by '[' or
 * '<' and closed by ']' or '>', such as [01:05.43].
 */
package lyric.parse;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.text.Regex;

/**
 * Regular expression pattern for timestamp parsing
 */
public final class TimeTagPattern extends Lambda implements Function0 {
    public final static TimeTagPattern INSTANCE = new TimeTagPattern();

    public TimeTagPattern() {
        super(0);
    }

    @Override
    public final Regex invoke() {
        return new Regex("[\\[<]\\d{2}:\\d{2}\\.\\d{2}[]>]");
    }
}
