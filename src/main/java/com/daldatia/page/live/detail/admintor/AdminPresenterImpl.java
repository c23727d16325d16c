/*
 * Presenter for the admin list. Loaded pages are posted to the list LiveData, and ban actions go
 * to the data source. On success, the affected row index is posted to a result LiveData that is
 * created lazily. A failure is reported through dispatchFailure with code 4006 and the server
 * message.
 */
package com.daldatia.page.live.detail.admintor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.live.room.BanType;
import app.chorus.BaseResponse2;
import app.chorus.Response;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.RxMessage;

class AdminPresenterImpl extends AdminInterface.ViewModel {
    /**
     * Null until getResultLiveData is first called.
     */
    public MutableLiveData<Integer> resultLiveData;

    public AdminPresenterImpl() {}

    @Override
    public void onDataLoaded(AdminListInfo response2) {
        // postValue lets the page be delivered from a background thread.
        this.getLiveData().postValue(response2);
    }

    @Override
    public LiveData<Integer> getResultLiveData() {
        if (this.resultLiveData == null)
            this.resultLiveData = new MutableLiveData<>();
        return this.resultLiveData;
    }

    @Override
    public void submitBanAction(BanType banType, int roomId, String userId, String nickname, final int index) {
        MvpPresenterImpl.GenericObserver observer = new MvpPresenterImpl.GenericObserver() {
            @Override
            public void onValue(Object obj) {
                BaseResponse2 book = (BaseResponse2) obj;
                // Code "1" is also accepted as success.
                if (!book.isSuccess() && !"1".equals(book.mCode)) {
                    // The failure carries the server's own message.
                    this.dispatchFailure(4006, null, book.getMessage());
                    return;
                }
                // If nothing has asked for the result LiveData yet, the index is dropped, but the
                // info message is still posted.
                if (AdminPresenterImpl.this.resultLiveData != null) {
                    AdminPresenterImpl.this.resultLiveData.postValue(index);
                }
                this.postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, book.getMessage());
            }
        };
        // The model is the AdminDataSource bound through MvpBinding, and its request is run with
        // the observer above.
        this.subscribe(((AdminInterface.AdminDataSource) getModel()).requestBanAction(banType, roomId, userId, nickname), observer);
    }
}
