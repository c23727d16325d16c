/*
 * Orders LyricLine objects by mStartTime ascending, then by mGender ascending when start times are
 * equal, using integer subtraction. For example, two lines at 3000 with genders 2 and 1 put gender
 * 1 first.
 */
package lyric.parse;

import com.daldatia.ScoreEngine.LyricLine;

import java.util.Comparator;

public final class LyricLineComparator implements Comparator {
    public static final LyricLineComparator INSTANCE = new LyricLineComparator();

    @Override
    public final int compare(Object first, Object second) {
        LyricLine o1 = (LyricLine) first;
        LyricLine o2 = (LyricLine) second;
        int diff = o1.mStartTime - o2.mStartTime;
        int compareValue;
        if (diff == 0) {
            compareValue = o1.mGender - o2.mGender;
            return  compareValue;
        } else {
            return  diff;
        }
    }
}
