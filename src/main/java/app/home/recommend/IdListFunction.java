/*
 * Used as an RxJava map step. It turns its input into a comma-joined string of record ids from a
 * five-wide window centred on startIndex, keeping only ids that RecommendViewModel.recordsMap has
 * no entry for. The incoming value must be a non-null Integer, but it does not move the window;
 * only startIndex does.
 */
package app.home.recommend;

import com.daldatia.page.home.recommend.RecommendViewModel;

import io.reactivex.functions.Function;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class IdListFunction implements Function {
    public final int startIndex;
    public final List recordIds;

    public IdListFunction(int startIndex, List recordIds) {
        this.startIndex = startIndex;
        this.recordIds = recordIds;
    }

    @Override
    public final Object apply(Object it) {
        int startIndex = this.startIndex;
        List recordIds = this.recordIds;
        Integer position = (Integer) it;
        Intrinsics.checkNotNullParameter(recordIds, "$recordIds");
        Intrinsics.checkNotNullParameter(position, "it");
        StringBuilder stringJoiner = new StringBuilder();
        // Joins the ids around startIndex (two on each side) that are not cached yet.
        int i = startIndex - 2;
        int last = startIndex + 2;
        if (i <= last) {
            while (true) {
                // Indexes outside the list are skipped, so the window shrinks near either end.
                // With ids a, b, c, d where only b is cached, startIndex 1 checks -1 to 3 and
                // yields "a,c,d".
                if (i >= 0 && recordIds.size() > i) {
                    Map<String, RecommendInfoItem> recordsMap = RecommendViewModel.recordsMap;
                    // A null map counts as nothing cached, so every in-range id is joined.
                    if ((recordsMap != null ? recordsMap.get(recordIds.get(i)) : null) == null) {
                        if (stringJoiner.length() > 0) {
                            stringJoiner.append(",");
                        }
                        stringJoiner.append((String) recordIds.get(i));
                    }
                }
                if (i == last) {
                    break;
                }
                ++i;
            }
        }

        // Returns an empty string when every id in the window is cached or out of range.
        return stringJoiner.toString();
    }
}
