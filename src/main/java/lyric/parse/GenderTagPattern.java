/*
 * Builds, each time it is invoked, a regex that matches a gender tag of exactly {M}, {W} or {C}.
 * The shared INSTANCE feeds the lazy GENDER_PATTERN in LyricPatterns.
 */
package lyric.parse;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.text.Regex;

/**
 * Regular expression pattern for gender type parsing
 */
public final class GenderTagPattern extends Lambda implements Function0 {
    public final static GenderTagPattern INSTANCE = new GenderTagPattern();

    public GenderTagPattern() {
        super(0);
    }

    @Override
    public final Regex invoke() {
        return new Regex("\\{[MWC]\\}");
    }
}
