/*
 * Builds the pattern EmojiManager caches: a bracket, then as few characters as possible up to the
 * next closing bracket. So "[a][b]" gives two matches, "[a]" and "[b]".
 */
package app.emoji;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

import kotlin.text.Regex;

public final class EmojiRegexFactory extends Lambda<Regex> implements Function0<Regex> {
    public static final EmojiRegexFactory INSTANCE = new EmojiRegexFactory();

    public EmojiRegexFactory() {
        super(0);
    }

    public final Regex invoke() {
        return new Regex("\\[.+?]");
    }

}
