package app.home.recommend;

import io.reactivex.Observable;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.BasePresenter2;
import com.daldatia.page.home.recommend.RecommendInterface;

import app.chorus.BaseResponse2;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts repository calls to the recommend API. The logged-in id is added where the backend needs
 * it.
 */
public final class RecommendInterfaceImpl extends BasePresenter2 implements RecommendInterface.RecommendApi {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public Observable<List<String>> fetchTags() {
        // The recommend page's record ids: the main recommendation's excellent and common ids
        // (ListFlattener).
        return this.getRepository().getRecommendMain().map(ListFlattener.INSTANCE);
    }

    @Override
    public Observable<BaseResponse2> fetchRecommendFeed(String recordId, int type, String userIdOfSong) {
        Observable<BaseResponse2> v = this.getRepository().addZan3(recordId, this.getLoginId(), type, userIdOfSong);
        Intrinsics.checkNotNullExpressionValue(v, "repository.addZan3(recor\u2026inId, type, userIdOfSong)");
        return v;
    }

    @Override
    public Observable<RecommendInfo> fetchRecordDetail(String recordId) {
        // A blank record id returns an empty stream at once, without a repository call.
        if (kotlin.text.StringsKt.isBlank(recordId)) {
            return Observable.empty();
        }
        Observable<RecommendInfo> v = this.getRepository().getRecommendInfo(this.getLoginId(), recordId);
        Intrinsics.checkNotNullExpressionValue(v, "repository.getRecommendInfo(loginId, recordId)");
        return v;
    }

    @Override
    public Observable<RecordBarrage> fetchDanmakuSegment(String recordId, int startTime, int endTime) {
        // recordId must be non-null. The time range is passed on unchecked.
        Intrinsics.checkNotNullParameter(recordId, "recordId");
        Observable<RecordBarrage> v = this.getRepository().getRecordBarrage(recordId, startTime, endTime);
        Intrinsics.checkNotNullExpressionValue(v, "repository.getRecordBarr\u2026rdId, startTime, endTime)");
        return v;
    }

    @Override
    public Observable<Pair<Long, List<LyricLine>>> fetchLyrics(String recordId, int recommendType, List<String> listRecordIds) {
        // The lyric file addresses become one download (or cached path) stream per file, and
        // ListPageMapper zips them into the lyric pair of recommendType.
        LrcDownloadMapper fn = new LrcDownloadMapper(recordId, this);
        Observable v = Observable.just(listRecordIds).map(fn);
        ListPageMapper mapper = new ListPageMapper(recommendType);
        return v.flatMap(mapper);
    }

}
