/*
 * Builds a regex that finds a square-bracketed tag starting with ti:, ar: or al:, running greedily
 * to the last ']'. LyricPatterns caches it lazily.
 */
package lyric.parse;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.text.Regex;

public final class IdTagPattern extends Lambda implements Function0 {
    public final static IdTagPattern INSTANCE = new IdTagPattern();

    public IdTagPattern() {
        super(0);
    }

    @Override
    public final Regex invoke() {
        return new Regex("\\[(ti|ar|al):.*]");
    }
}
