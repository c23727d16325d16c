/*
 * Runs the preview's share and thumb-up requests through the model and reports each result two
 * ways: a LiveData value for the screen, and a message sent with postMessageCode or
 * dispatchFailure.
 */
package com.daldatia.page.picture;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;
import com.lorvevo.app.kge.R;

import app.chorus.ShareRecord;

import app.audio3.HeroCommonManager;

public final class PreviewViewModel extends MvvmViewModel<PreviewInterface.Model> implements PreviewInterface.ViewModel {

    public final MutableLiveData<Integer> thumbStateLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> shareMessageLiveData = new MutableLiveData<>();

    @Override
    public void share(ShareRecord shareInfo, String kgId) {
        subscribe(((PreviewInterface.Model) getModel()).share(shareInfo, kgId), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object response) {
                // Posts the kgId that was passed in, not anything from the response, so observers
                // of getShareMessage learn which ID was shared.
                PreviewViewModel.this.shareMessageLiveData.postValue(kgId);
                postMessageCode(1, PreviewViewModel.this.getString3(R.string.picture_preview_05));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The logout check runs before the failure is dispatched, for every error code.
                HeroCommonManager.INSTANCE.handleLogoutCode(errorCode);
                dispatchFailure(errorCode, null, errorMsg);
            }
        });
    }

    @Override
    public LiveData<Integer> getThumbState() {
        return this.thumbStateLiveData;
    }

    @Override
    public LiveData<String> getShareMessage() {
        return this.shareMessageLiveData;
    }

    @Override
    public void toggleThumb(ShareRecord shareInfo) {
        // Any mIsZan other than 0 counts as set: mIsZan 0 requests 1, while mIsZan 1 or 2 requests
        // 0. The record itself is left unchanged, so toggling again with the same record repeats
        // the same request.
        final int requestedThumb = shareInfo.mIsZan == 0 ? 1 : 0;
        subscribe(((PreviewInterface.Model) getModel()).thumbUp(shareInfo, requestedThumb), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object response) {
                PreviewViewModel.this.thumbStateLiveData.postValue(Integer.valueOf(requestedThumb));
                postMessageCode(1, PreviewViewModel.this.getString3(requestedThumb == 1 ? R.string.thumb_up_succ : R.string.cancel_thumb_up_succ));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The server's errorMsg is replaced by a local string chosen from the requested
                // state.
                dispatchFailure(errorCode, null, PreviewViewModel.this.getString3(requestedThumb == 1 ? R.string.thumb_up_fail : R.string.cancel_thumb_up_fail));
            }
        });
    }
}
