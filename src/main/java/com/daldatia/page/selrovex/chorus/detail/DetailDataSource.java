package com.daldatia.page.selrovex.chorus.detail;

import app.chorus.BaseResponse2;
import app.chorus.ChorusDetailResponse;
import app.chorus.SongDetail2;

import io.reactivex.Observable;

/**
 * The chorus detail screen's requests: the record's detail page (for the signed-in user), the
 * choruses joined to it, a chorus's weight or removal, and joining it.
 */
public class DetailDataSource extends DetailInterface.DetailModel {

    @Override
    public Observable<SongDetail2> requestDetail(String recordId, int page) {
        return getRepository().getLorvaRoDetail(recordId, getLoginId(), page);
    }

    @Override
    public Observable<ChorusDetailResponse> requestChorusList(String recordId, String keyword, int page) {
        return getRepository().getChorusDetail(recordId, keyword, page);
    }

    @Override
    public Observable<BaseResponse2> requestWeight(String recordId, int weight, int isDelete) {
        return getRepository().setRecordWeight(recordId, weight, isDelete);
    }

    @Override
    public Observable<BaseResponse2> requestJoin(String recordId, String userId, int page) {
        return getRepository().changeChorusRecord(recordId, userId, page);
    }
}
