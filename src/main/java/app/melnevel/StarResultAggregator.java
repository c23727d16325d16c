/*
 * Combines results of parallel Rx streams in two ways: three typed values into one ListResponse,
 * or an array of responses into a list of their successful data. Both static instances are of the
 * same class, so the zip overload decides which apply runs; StarSubmitFunction passes
 * LIST_COLLECTOR to a three-source zip, which uses the three-value apply.
 */
package app.melnevel;

import app.chorus.ListResponse;
import app.chorus.ObjectBox;

import app.chorus.RankInfo;

import com.daldatia.ScoreEngine.ScoreDetail;
import com.daldatia.network.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

public final class StarResultAggregator implements Function3<SongPlayStarInfo, RankInfo<? extends RankInfo.RankUser>, ScoreDetail, ListResponse>, Function<Object[], List<? extends Object>> {
    public static final StarResultAggregator LIST_COLLECTOR = new StarResultAggregator();
    public static final StarResultAggregator TRIPLE_COMBINER = new StarResultAggregator();

    /**
     * The list always holds exactly three entries in argument order: star info at 0, rank at 1,
     * score detail at 2.
     */
    @Override
    public ListResponse apply(SongPlayStarInfo songPlayStarInfo, RankInfo<? extends RankInfo.RankUser> rankInfo, ScoreDetail scoreDetail) {
        SongPlayStarInfo t1 = songPlayStarInfo;
        RankInfo<? extends RankInfo.RankUser> t2 = rankInfo;
        ScoreDetail t3 = scoreDetail;
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        Intrinsics.checkNotNullParameter(t3, "t3");
        ListResponse response = new ObjectBox();
        ArrayList list = new ArrayList<>();
        response.mList = list;
        list.add(t1);
        response.mList.add(t2);
        response.mList.add(t3);
        return response;
    }

    /**
     * Example: [successful response with data a, failed response, plain string] gives [a]; entries
     * that are not ApiResponse are dropped, and an empty array gives an empty list.
     */
    @Override
    public final List<Object> apply(Object[] results) {
        Object[] downloadResultList = results;
        Intrinsics.checkNotNullParameter(downloadResultList, "downloadResultList");
        Collection list = new ArrayList();
        // Keep only the data of successful responses
        for (Object it : downloadResultList) {
            if (it instanceof ApiResponse) {
                if (((ApiResponse) it).isSuccess()) {
                    ((List) list).add(((ApiResponse) it).data);
                }
            }
        }
        return (List<Object>) list;
    }
}
