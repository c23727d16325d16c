/*
 * Orders NoteInfo by start_time ascending and breaks ties by gender, ascending unless order is 1.
 * Example: two notes at 2000 with genders 1 and 2 put gender 1 first when order is 0, and gender 2
 * first when order is 1.
 */
package lyric.parse;

import com.daldatia.ScoreEngine.NoteInfo;

import java.util.Comparator;

public final class NoteStartComparator implements Comparator {
    public final int order;

    @Override
    public final int compare(Object first, Object second) {
        NoteInfo o1 = (NoteInfo) first;
        NoteInfo o2 = (NoteInfo) second;
        int diff = o1.start_time - o2.start_time;
        int compareValue;
        if (diff == 0) {
            // notes starting together are ordered by gender, reversed when order is 1
            if (1 == this.order) {
                compareValue = o2.gender - o1.gender;
            } else {
                compareValue = o1.gender - o2.gender;
            }

            return compareValue;
        } else {
            return  diff;
        }
    }

    public NoteStartComparator(int order) {
        this.order = order;
    }
}
