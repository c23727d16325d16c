/*
 * Turns the argument array from the fragment's page loads into repository requests. The first
 * element selects the tab and the rest are read by position and cast, so their order must match
 * onLoadPage. It also builds the delete request for a recording or a share.
 */
package com.daldatia.page.userspacecenter.content;

import app.audio3.Utils;
import app.chorus.BaseResponse2;
import app.chorus.PhotoListResult;
import app.chorus.Response;
import app.chorus.ShareRecord;
import album.AlbumPhoto;
import app.util.AppUtils;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class UserSpaceDataRequester extends ContentInterface.ContentModel {

    @Override
    public Observable<? extends Response> createRequest(Object... arg) {
        // A tab other than 0 to 3 yields null rather than a request.
        switch ((Integer) arg[0]) {
            case 0: {
                int page = (Integer) arg[1];
                int pageSize = (Integer) arg[2];
                int mUserId = (Integer) arg[3];
                int lastShareId = (Integer) arg[4];
                return getRepository().getChorusPage(page, pageSize, getLoginId(), mUserId, lastShareId);
            }
            case 1: {
                int mUserId = (Integer) arg[1];
                int page = (Integer) arg[2];
                int pageSize = (Integer) arg[3];
                return getRepository().getRecordList(getLoginId(), mUserId, page, pageSize);
            }
            case 2: {
                int mUserId = (Integer) arg[1];
                // Before the photo response reaches the fragment, each photo item becomes an
                // AlbumPhoto, with full and thumbnail URLs built from the big and small prefixes
                // plus the item's relative address. mAlbums is always set, even to an empty list
                // when mPhotoList is null, which keeps the fragment's addAll working on empty
                // results.
                return getRepository().getUserPhotos(mUserId).doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        PhotoListResult res = (PhotoListResult) o;
                        res.mAlbums = new ArrayList<>();
                        if (!Utils.isNull(res.mPhotoList)) {
                            for (int i = 0; i < res.mPhotoList.size(); i++) {
                                PhotoListResult.PhotoItem item = res.mPhotoList.get(i);
                                AlbumPhoto photo = new AlbumPhoto();
                                photo.photoId = String.valueOf(item.mPhotoId);
                                photo.photoUrl = res.mAddressHeadBig + item.mPhotoAddress;
                                photo.thumbUrl = res.mAddressHeadSmall + item.mPhotoAddress;
                                photo.likeCount = item.mLikeCount;
                                photo.commentCount = item.mCommentCount;
                                photo.createTime = item.mUploadTime;
                                res.mAlbums.add(photo);
                            }
                        }
                    }
                });
            }
            case 3: {
                int mUserId = (Integer) arg[1];
                int pageIndex = (Integer) arg[2];
                String remoteId = (String) arg[3];
                return getRepository().getAchievements(String.valueOf(mUserId), pageIndex, remoteId);
            }
        }
        return null;
    }

    @Override
    public Observable<BaseResponse2> requestContent(ShareRecord shareInfo, boolean last) {
        // If last is true, the whole recording is deleted by its recording id; otherwise only the
        // share is removed, using the login id parsed to an int.
        return last ? getRepository().deleteRecord(shareInfo.mRecordingId, getLoginId())
                : getRepository().deleteShare(AppUtils.parseIntSafe(getLoginId()), shareInfo.mShareId, 0);
    }
}
