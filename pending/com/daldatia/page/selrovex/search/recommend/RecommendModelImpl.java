package com.daldatia.page.selrovex.search.recommend;

import app.chorus.SongListResponse2;

import qo.j_2;

public class RecommendModelImpl extends RecommendInterface.RecommendModel {
    @Override
    public j_2<SongListResponse2> queryRecommend(int flags, String keyword) {
        return getRepository().fetchRecommend(flags, keyword);
    }
}
