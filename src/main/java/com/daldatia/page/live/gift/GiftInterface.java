/*
 * Declares the contracts for the live-room gift panel: GiftModelApi returns RxJava streams for
 * free-gift counts, gift lists and send results. GiftViewInterface exposes the same data as
 * LiveData, plus setPageNumber and sendGift as triggers. The annotation pairs GiftViewModel with
 * GiftPresenter.
 */
package com.daldatia.page.live.gift;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import gift2.ComboGiftInfo;
import gift2.ComboGiftResult;
import gift2.FreeGiftCount;
import gift2.GiftList;
import gift2.GiftPresenter;

import io.reactivex.Flowable;
import io.reactivex.Observable;

@MvpBinding(presenter = GiftViewModel.class, model = GiftPresenter.class)
public interface GiftInterface extends MvpInterface {
    interface GiftViewContract extends MvpView{

    }
    interface GiftModelApi extends MvpPresenter {
        Observable<FreeGiftCount> fetchGiftInfo();
        Flowable<GiftList> fetchGiftList(int gid);
        Observable<ComboGiftResult> sendGift(ComboGiftInfo giftInfo);
    }
    interface GiftViewInterface extends MvpAttacher<GiftModelApi, MvpView> {
        LiveData<FreeGiftCount> getGiftInfo();
        LiveData<Integer> getPageNumber();
        /**
         * In GiftViewModel, gid is passed on to fetchGiftList, and nothing is posted to the
         * page-number LiveData.
         */
        void setPageNumber(int gid);
        LiveData<ComboGiftResult> getGiftSummary();
        LiveData<GiftList> getGiftList();
        void sendGift(ComboGiftInfo info);
    }
}
