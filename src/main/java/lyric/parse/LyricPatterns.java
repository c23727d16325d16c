/*
 * Holds parsing constants shared across the package. The two bracket arrays are index-aligned, so
 * OPEN_BRACKETS[i] pairs with CLOSE_BRACKETS[i]. The four regexes are built once, on first
 * getValue, from the tag-pattern singletons. timeScale and speedScale are per-instance and start
 * at 1.
 */
package lyric.parse;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.Regex;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LyricPatterns {
    public final static Character[] OPEN_BRACKETS  = new Character[]{'[', '{', '(', '<'};
    public final static Character[] CLOSE_BRACKETS = new Character[]{']', '}', ')', '>'};
    public int                  timeScale = 1;
    public int                  speedScale = 1;
    public final static Lazy<Regex> TIME_PATTERN  = LazyKt.lazy(TimeTagPattern.INSTANCE);
    public final static Lazy<Regex> GENDER_PATTERN = LazyKt.lazy(GenderTagPattern.INSTANCE);
    public final static Lazy<Regex> PITCH_PATTERN = LazyKt.lazy(PitchTagPattern.INSTANCE);
    public final static Lazy<Regex> ID_PATTERN    = LazyKt.lazy(IdTagPattern.INSTANCE);

    public static final LyricMatcher companion = new LyricMatcher(null);

    public static final class LyricMatcher {
        public LyricMatcher(DefaultConstructorMarker marker) {
        }

        /**
         * True when a time tag appears anywhere in line, because find scans from index 0 rather
         * than requiring a full match.
         */
        public static final boolean matchesPattern(LyricMatcher companion, String line) {
            return TIME_PATTERN.getValue().find(line, 0) != null;
        }
    }
}
