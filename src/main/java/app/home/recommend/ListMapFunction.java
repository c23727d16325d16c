/*
 * Maps a fetched RecordBarrage to its barrage map. On success the map is also stored in the view
 * model's segment cache under recordIndex. A failed response yields an empty list and leaves the
 * cache untouched.
 */
package app.home.recommend;

import com.daldatia.page.home.recommend.RecommendViewModel;

import io.reactivex.functions.Function;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

public final class ListMapFunction implements Function {
    public final RecommendViewModel viewModel;
    public final int recordIndex;

    public ListMapFunction(RecommendViewModel viewModel, int recordIndex) {
        this.viewModel = viewModel;
        this.recordIndex = recordIndex;
    }

    @Override
    public final Object apply(Object map) {
        RecommendViewModel model = this.viewModel;
        int index = this.recordIndex;
        RecordBarrage barrage = (RecordBarrage)map;
        Intrinsics.checkNotNullParameter(model, "this$0");
        Intrinsics.checkNotNullParameter(barrage, "map");
        if (barrage.isSuccess()) {
            // Each successful response for the same index overwrites the earlier cache entry.
            model.getSegmentCache().put(index, barrage.getBarrageMap());
            return barrage.getBarrageMap();
        }
        return Collections.emptyList();
    }
}
