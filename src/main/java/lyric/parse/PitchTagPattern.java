/*
 * Builds a regex that matches a parenthesised tag: one of A to G, H, R or f, then an optional '#',
 * then at most one digit, as in (C#4) or (R).
 */
package lyric.parse;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.text.Regex;

/**
 * Regular expression pattern for pitch parsing
 */
public final class PitchTagPattern extends Lambda implements Function0 {
    public final static PitchTagPattern INSTANCE = new PitchTagPattern();

    public PitchTagPattern() {
        super(0);
    }

    @Override
    public final Regex invoke() {
        return new Regex("\\([A-GHRf]#?\\d?\\)");
    }
}
