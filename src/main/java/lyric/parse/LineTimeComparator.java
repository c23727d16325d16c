/*
 * Orders lyric lines by start time through Kotlin's compareValues, which puts a null start before
 * any set one.
 */
package lyric.parse;

import java.util.Comparator;

public final class LineTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((LyricLineInfo) t1).startTime, ((LyricLineInfo) t2).startTime);
    }
}
