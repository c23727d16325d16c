/*
 * Implements the share service by passing each call to the repository. The comment and
 * official-post requests also add the device id, while the record lookup passes only the share id.
 */
package com.daldatia.page.shareinfo;

import app.chorus.BaseResponse2;
import app.chorus.OfficialPostInfo;
import app.chorus.ShareRecord;

import io.reactivex.Observable;

public class ShareInfoModel extends ShareInfoInterface.ShareInfoService {

    @Override
    public Observable<BaseResponse2> sendComment(int shareId, String comment) {
        return getRepository().sendComment(getDeviceId(), shareId, comment, 0);
    }

    @Override
    public Observable<OfficialPostInfo> fetchShareInfo(String shareId) {
        return getRepository().getOfficialPost(getDeviceId(), shareId, true);
    }

    @Override
    public Observable<? extends ShareRecord> fetchShare(String shareId) {
        return getRepository().getShareRecord(shareId);
    }
}
