/*
 * Turns the content tab's presenter calls into repository requests, each returning an RxJava
 * Observable. createRequest unpacks six positional arguments, and their types and order must match
 * loadData in ShareContentFragment. Posting, thanking and replying to a comment include the device
 * id from getDeviceId.
 */
package com.daldatia.page.shareinfo.content;

import app.chorus.BaseResponse2;
import app.chorus.LiveRoomMessage;
import app.util.AppUtils;

import io.reactivex.Observable;

public class ShareContentModel extends ContentInterface.ContentService {

    @Override
    public Observable<? extends LiveRoomMessage> createRequest(Object... args) {
        // The arguments are unboxed by position, so a wrong type or a missing argument throws. For
        // example, (1, 1, 25, "0", 0, 42) asks for page 1 of list 1, with 25 items, for share 42.
        int classify = (int) args[0];
        int page = (int) args[1];
        int count = (int) args[2];
        String songId = (String) args[3];
        int level = (int) args[4];
        int shareId = (int) args[5];
        return getRepository().getLiveMessages(classify, page, count, songId, level, shareId, 0);
    }

    @Override
    public Observable<BaseResponse2> loadComments(int shareId, String content) {
        String deviceId = getDeviceId();
        return getRepository().sendComment(deviceId, shareId, content, 0);
    }

    @Override
    public Observable<BaseResponse2> thankComment(int shareId, int parentId) {
        String deviceId = getDeviceId();
        // The device id is converted with parseIntSafe and passed as the repository's first
        // argument.
        int parentShareId = AppUtils.parseIntSafe(deviceId);
        return getRepository().thankComment(parentShareId, shareId, parentId);
    }

    @Override
    public Observable<BaseResponse2> deleteComment(int commentId) {
        return getRepository().deleteComment(commentId);
    }

    @Override
    public Observable<BaseResponse2> replyComment(int shareId, String content) {
        String deviceId = getDeviceId();
        return getRepository().sendShareComment(deviceId, shareId, content);
    }

}
