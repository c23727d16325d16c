/*
 * Handles the answer to a like or unlike request for one share and tells the user how it went. On
 * success it writes the new like state and count into the shared ShareRecord. It then shows a
 * success toast chosen from that new state and broadcasts the changed record. On failure it only
 * shows an error toast.
 */
package com.daldatia.page.home.content;

import app.audio3.Logger2;
import app.audio3.Toaster;

import app.chorus.BaseResponse2;
import app.chorus.ShareRecord;

import com.daldatia.base.MvpPresenterImpl;
import com.lorvevo.app.kge.R;

import broadcast.ShareBroadcastFilter;

import java.util.Objects;

/**
 * 点赞
 */
public class ContentZanCallback extends MvpPresenterImpl.ResponseObserver {

    public final ContentPresenterImpl presenter3;
    public final ShareRecord shareInfo;
    public final int zanState;
    public final int zanType;

    public ContentZanCallback(ContentPresenterImpl contentPresenterImpl, ShareRecord shareInfo, int i, int i2) {
        presenter3 = contentPresenterImpl;
        this.shareInfo = shareInfo;
        zanState = i;
        zanType = i2;
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger2.logDebug(className2, "onFailure: " + msg);
        ContentFragment contentFragment = (ContentFragment) presenter3.view();
        ShareRecord shareRecord = shareInfo;
        Objects.requireNonNull(contentFragment);
        // The record is not yet changed on failure, so an mIsZan of 1 means an unlike was
        // attempted, and the cancel-failure text is shown.
        String string = contentFragment.getString(1 == shareRecord.mIsZan ? R.string.cancel_thumb_up_fail : R.string.thumb_up_fail);
        Toaster.showError(contentFragment.getContext(), string);

    }

    @Override
    public void onValue(Object object) {
        BaseResponse2 baseResponse2 = (BaseResponse2) object;
        ShareRecord shareRecord = shareInfo;
        // The record is updated before the message is chosen, so both the toast and the broadcast
        // see the new state; zanType is what setLikeCount receives.
        shareRecord.mIsZan = this.zanState;
        shareRecord.setLikeCount(this.zanType);
        final ContentFragment contentFragment = (ContentFragment) presenter3.view();
        ShareRecord shareRecord2 = shareInfo;
        Objects.requireNonNull(contentFragment);
        String str2 = "  ";
        String string = shareRecord2.mIsZan == 0 ? contentFragment.getString(R.string.cancel_thumb_up_succ)
                : android.support.v4.media.StringBuilderFactory.create(str2).append(contentFragment.getString(R.string.thumb_up_succ)).append(str2).toString();
        Toaster.showSuccess(contentFragment.getContext(), string);
        ShareBroadcastFilter.send(contentFragment.getContext(), shareRecord2, 14);
    }

}
