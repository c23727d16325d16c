/*
 * Declares the recommend page's contract, which MvpBinding ties to RecommendInterfaceImpl as the
 * model and RecommendViewModel as the presenter; every API call returns an Observable.
 */
package com.daldatia.page.home.recommend;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.home.recommend.RecommendInfo;
import app.home.recommend.RecordBarrage;
import app.home.recommend.RecommendInterfaceImpl;

import app.chorus.BaseResponse2;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Pair;

@MvpBinding(model = RecommendInterfaceImpl.class, presenter = RecommendViewModel.class)
public interface RecommendInterface extends MvpInterface {

    interface RecommendView extends MvpInterface.MvpView {

    }

    interface RecommendApi extends MvpInterface.MvpPresenter {

        Observable<BaseResponse2> fetchRecommendFeed(String str, int i, String str2);

        Observable<RecommendInfo> fetchRecordDetail(String encRecordId);

        /**
         * loadDanmakuSegment passes a segment's bounds here in milliseconds; with a 10-second
         * interval, segment 2 asks for 20000 to 30000.
         */
        Observable<RecordBarrage> fetchDanmakuSegment(String encRecordId, int startItem, int endItem);

        Observable<Pair<Long, List<LyricLine>>> fetchLyrics(String encRecordId, int updateSongId, List<String> fileIds);

        Observable<List<String>> fetchTags();

    }

}
