/*
 * Drives the share detail page: each method subscribes to one model Observable and passes the
 * result to one view callback. A like changes the record's flag and count only after the server
 * confirms it. A comment failure goes through logout-code handling before it is dispatched. The
 * two load methods show error toasts only when showError is set.
 */
package com.daldatia.page.shareinfo;


import app.audio3.HeroCommonManager;
import app.audio3.Logger2;

import app.chorus.BaseResponse2;
import app.chorus.OfficialPostInfo;
import app.chorus.ShareRecord;

import io.reactivex.Observable;

import app.data.SongInfo;

import app.helpers.CommonUtils;

class ShareInfoPresenterImpl extends ShareInfoInterface.ShareInfoPresenter {
    public ShareInfoPresenterImpl() {}

    @Override
    public void loadInfo(ShareRecord shareRecord) {
        ShareInfoInterface.ShareInfoService model = getModel();
        // Wraps the record in a one-item stream and converts it to SongInfo with a CommonUtils
        // mapper built on the model. The empty showToast override means this observer shows no
        // toast.
        Observable<SongInfo> observable = Observable.just(shareRecord)
                .map(new CommonUtils(model));
        subscribe(observable, new SimpleObserver<SongInfo>() {
            @Override
            public void onValue(SongInfo info) {
                view().showInfo(info);
            }

            @Override
            public void showToast(String toast) {
            }
        });
    }

    @Override
    public void toggleLike(ShareRecord shareRecord) {
        // Flips the like flag: 0 becomes 1 and any nonzero value becomes 0, and the count moves by
        // one to match. For example, mIsZan 1 with 10 likes gives newZan 0 and a count of 9.
        final int newZan = (shareRecord.mIsZan == 0 ? 1 : 0);
        final int newCount = shareRecord.getLikeCount() + (shareRecord.mIsZan != 0 ? -1 : 1);
        // The request carries the new flag value, not the current one.
        Observable<BaseResponse2> observable = getModel().fetchShareDetail(shareRecord, newZan);
        subscribe(observable, new ResponseObserver<BaseResponse2>() {
            @Override
            public void onValue(BaseResponse2 value) {
                // The record is changed only here. A failed request therefore leaves the flag and
                // count as they were, and onLikeFailed receives the unchanged record.
                shareRecord.mIsZan = newZan;
                shareRecord.setLikeCount(newCount);
                view().onLikeSucceeded(shareRecord);
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                Logger2.logDebug(className3, "onFailure: " + msg);
                view().onLikeFailed(shareRecord);
            }
        });
    }

    @Override
    public void sendComment(int shareId, String comment) {
        Observable<BaseResponse2> observable = getModel().sendComment(shareId, comment);
        subscribe(observable, new ResponseObserver<BaseResponse2>() {
            @Override
            public void onValue(BaseResponse2 value) {
                view().onCommentSent();
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                // Logout codes are handled first, and then the failure is dispatched with no extra
                // data.
                HeroCommonManager.INSTANCE.handleLogoutCode(responseCode);
                dispatchFailure(responseCode, null, msg);
            }
        });
    }

    @Override
    public void loadShareInfo(String des, boolean showError) {
        subscribe(getModel().fetchShareInfo(des), new ResponseObserver<OfficialPostInfo>() {
            @Override
            public void onValue(OfficialPostInfo value) {
                // Converting the official post lets the view show it through the same ShareRecord
                // path that loadShare uses.
                view().showShareDetail(value.toShareInfo());
            }

            @Override
            public void showToast(String toast) {
                // Without showError the toast is swallowed, so a silent reload can fail without
                // showing anything.
                if (showError) {
                    dispatchToast(shouldDispatch(), toast, null);
                }
            }
        });
    }

    @Override
    public void loadShare(String shareId, boolean showError) {
        subscribe(getModel().fetchShare(shareId), new ResponseObserver<ShareRecord>() {
            @Override
            public void onValue(ShareRecord value) {
                view().showShareDetail(value);
            }

            @Override
            public void showToast(String toast) {
                if (showError) {
                    dispatchToast(shouldDispatch(), toast, null);
                }
            }
        });
    }
}
