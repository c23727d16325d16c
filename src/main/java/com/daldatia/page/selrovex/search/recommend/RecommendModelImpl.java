/*
 * Fetches suggestions straight from the repository, passing the live type, named flags here, and
 * the keyword through unchanged.
 */
package com.daldatia.page.selrovex.search.recommend;

import app.chorus.SongListResponse2;

import io.reactivex.Observable;

public class RecommendModelImpl extends RecommendInterface.RecommendModel {
    @Override
    public Observable<SongListResponse2> queryRecommend(int flags, String keyword) {
        return getRepository().fetchRecommend(flags, keyword);
    }
}
