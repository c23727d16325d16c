package com.daldatia.page.home.recommend;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.home.recommend.RecommendInfo;
import app.home.recommend.RecordBarrage;
import app.home.recommend.RecommendInterfaceImpl;

import app.chorus.BaseResponse2;

import java.util.List;

import qo.j_2;

/**
 * The binding names the model and presenter classes that the framework builds for this page.
 */
@MvpBinding(model = RecommendInterfaceImpl.class, presenter = RecommendViewModel.class)
public interface RecommendInterface extends MvpInterface {

    interface RecommendView extends MvpInterface.MvpView {

    }

    interface RecommendApi extends MvpInterface.MvpPresenter {

        j_2<BaseResponse2> fetchRecommendFeed(String str, int i, String str2);

        j_2<RecommendInfo> fetchRecordDetail(String encRecordId);

        /**
         * startItem and endItem are millisecond bounds of one danmaku segment, as computed by the
         * view model.
         */
        j_2<RecordBarrage> fetchDanmakuSegment(String encRecordId, int startItem, int endItem);

        /**
         * Returns a pair of a Long and the lyric lines for the record.
         */
        j_2<pp.j_2<Long, List<LyricLine>>> fetchLyrics(String encRecordId, int updateSongId, List<String> fileIds);

        j_2<List<String>> fetchTags();

    }

}
