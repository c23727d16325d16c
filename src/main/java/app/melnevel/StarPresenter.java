/*
 * Star model for the playback screen: each method wraps its isLocal flag in a one-item Observable
 * and leaves the real work to a mapper that picks the repository or the cache when subscribed.
 */
package app.melnevel;

import app.chorus.RankInfo;


import com.daldatia.base.BasePresenter2;
import com.daldatia.base.SongRankNormalizer;
import com.daldatia.page.kuro.karaoke.normal.playback.star.StarInterface;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class StarPresenter extends BasePresenter2 implements StarInterface.StarModel {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Only songType and chorus are null-checked here, at call time; the other strings are checked
     * later, inside SongSaveMapper, once the stream runs.
     */
    @Override
    public Observable<SongPlayStarInfo> uploadStarRecord(boolean isLocal, String local, String id, String score, String recordId, String songId, String songType, String chorus, String recSysScoreInfo, String recKillScoreInfo) {
        Intrinsics.checkNotNullParameter(songType, "songType");
        Intrinsics.checkNotNullParameter(chorus, "chorus");
        return Observable.just(isLocal).flatMap(new SongSaveMapper(this, score, recordId, songId, songType, chorus, recSysScoreInfo, recKillScoreInfo, local, id));
    }

    /**
     * SongRankNormalizer.INSTANCE runs on each rank emitted by SongRankLoadMapper before that rank
     * reaches subscribers.
     */
    @Override
    public Observable<? extends RankInfo<? extends RankInfo.RankUser>> loadStarRank(boolean isLocal, String local, String songId, String score, String recordId, boolean useStarScore, boolean useDefaultStar) {
        Intrinsics.checkNotNullParameter(local, "local");
        Intrinsics.checkNotNullParameter(songId, "songId");
        Intrinsics.checkNotNullParameter(score, "score");
        return Observable.just(Boolean.valueOf(isLocal)).flatMap(new SongRankLoadMapper(recordId, this, songId, score, useStarScore, useDefaultStar, local)).doOnNext((SongRankNormalizer.INSTANCE));
    }
}
