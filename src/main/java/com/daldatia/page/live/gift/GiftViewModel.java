/*
 * Drives the gift panel: three lazily created LiveData holders carry the gift list, free-gift
 * counts and send results, filled from the model's RxJava streams, and gifts are sent on the io
 * scheduler. onCreate2 creates the shared page-number LiveData and the pending statistics record,
 * which onDetach reports and then clears. The static totals pair tracks prices of sends still
 * awaiting a result, updated under GiftTotalsHolder's lock.
 */
package com.daldatia.page.live.gift;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.audio3.AppConfig;
import app.audio3.LogProxy;


import app.chorus.Pair2;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import gift2.BurstGift;
import gift2.ComboGiftInfo;
import gift2.ComboGiftResult;
import gift2.FreeGiftCount;
import gift2.GiftActionAdapter;
import gift2.GiftList;
import gift2.GiftLogInfo;
import gift2.GiftModule;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.live.room.RoomInfo;
import app.live.room3.LiveRoomFacade;

public final class GiftViewModel extends MvvmViewModel<GiftInterface.GiftModelApi> implements GiftInterface.GiftViewInterface {
    /**
     * Static, so all instances share it; onCreate2 replaces it and onDetach sets it to null, so
     * getPageNumber returns null before creation or after detach.
     */
    public static MutableLiveData<Integer> pageNumber;
    public final Lazy infoData;
    public final Lazy listData;
    public final Lazy summaryData;
    /**
     * First sum is for giftType 1 sends, second for giftType 2, matching the amounts sendGift
     * computes and GiftSendFunction subtracts.
     */
    public static final Pair2<Long, Long> totals = new Pair2<>(0L,0L);
    public static final GiftTotalsHolder statsLock = new GiftTotalsHolder(null);

    @Override
    public LiveData<FreeGiftCount> getGiftInfo() {
        return (LiveData)this.infoData.getValue();
    }

    public LiveData<Integer> getPageNumber() {
        return pageNumber;
    }

    @Override
    public void onCreate2(LifecycleOwner owner) {
        super.onCreate2(owner);
        MutableLiveData<Integer> data = new MutableLiveData<>();
        pageNumber = data;
        RoomInfo info = LiveRoomFacade.INSTANCE.getRoomInfo();
        // The third argument is 1 only when room info exists and its growth-fund flag is true;
        // with no room info it is 0.
        pendingStats = new GiftLogInfo(null,null,(info != null && true == info.getHasGrowthFund())? 1:0, 0, 11);
    }

    @Override
    public void setPageNumber(final int gid) {
        // Both requests start together and finish independently; a failure goes to dispatchFailure
        // with a null second argument, and only successful values reach the LiveData.
        MvvmViewModel.rxSubscribe(this, getModel().fetchGiftList(gid),new MvpPresenterImpl.ResponseObserver(){
            @Override
            public void onFailure(int code, String message) {
                dispatchFailure(code, null, message);
            }

            @Override
            public void onValue(Object t) {
                observeLiveData((LiveData) listData.getValue(), (GiftList)t);
            }

            @Override
            public void onFinish() {}

            @Override
            public void showToast(String tag) {}
        });
        MvvmViewModel.rxSubscribe(this, getModel().fetchGiftInfo(), new MvpPresenterImpl.ResponseObserver(){
            @Override
            public void onFailure(int code, String message) {
                dispatchFailure(code, null, message);
            }

            @Override
            public void onValue(Object t) {
                FreeGiftCount countBean = (FreeGiftCount)t;
                // Timers are reset before the counts are handed to observeLiveData; a null list
                // skips the loop.
                List<BurstGift> bursts = countBean.getBurstGifts();
                if(null != bursts){
                    for(BurstGift burst:bursts){
                        burst.resetTimer();
                    }
                }
                observeLiveData(getGiftInfo(), countBean);
            }

            @Override
            public void onFinish() {}

            @Override
            public void showToast(String tag) {}
        });
    }

    @Override
    public void onDetach() {
        pageNumber = null;
        GiftLogInfo info = pendingStats;
        // Each log call runs only when its part of the record has data: a positive category-entry
        // count, a non-empty preview list, a non-empty send list.
        if(null != info){
            if(info.enterCategoryTimes > 0)LogProxy.INSTANCE.onPlaylistAdded(info, AppConfig.INSTANCE.getUserId());
            if(!info.previewInfo.isEmpty())LogProxy.INSTANCE.onItemAdded(info, AppConfig.INSTANCE.getUserId());
            if(!info.sendInfo.isEmpty())LogProxy.INSTANCE.onArtistLoaded(info, AppConfig.INSTANCE.getUserId());
        }
        pendingStats = null;
        super.onDetach();
    }

    public static GiftLogInfo pendingStats;

    @Override
    public LiveData<ComboGiftResult> getGiftSummary() {
        return (LiveData) this.summaryData.getValue();
    }

    @Override
    public LiveData<GiftList> getGiftList() {
        return (LiveData) listData.getValue();
    }

    public void sendGift(ComboGiftInfo info) {
        // The price GiftDialog added to the pending totals for this send, taken off again when the
        // result arrives. Types other than 1 and 2 take nothing off either total.
        long lianpaiAdd = info.giftType == 1 ? info.totalPrice : 0L;
        long normalAdd = info.giftType == 2 ? info.totalPrice : 0L;
        // The same function serves as success and failure callback, so the totals are restored
        // whichever way the send ends.
        GiftSendFunction success = new GiftSendFunction(info, lianpaiAdd, normalAdd,this);
        // flatMap through GiftActionAdapter produces the request stream, subscribed on the io
        // scheduler; on error, GiftSendCallback passes a result carrying the server-exception
        // message.
        Observable.just(info).flatMap(new GiftActionAdapter(this, 0)).subscribeOn(Schedulers.io()).subscribe(new GiftSendCallback(success, success, this));
    }

    public static final class GiftTotalsHolder implements GiftModule {

        public GiftTotalsHolder(DefaultConstructorMarker marker) {
        }

        public final Pair2<Long, Long> getTotals() {
            synchronized (this){
                return GiftViewModel.totals;
            }
        }

        /**
         * Adds signed deltas to both sums within one synchronized block, so updates that go
         * through this holder do not interleave. Example: with totals (500, 0), addTotals(-200, 0)
         * gives (300, 0).
         */
        public final void addTotals(long dLianpai, long dNormal) {
            synchronized (this){
                getTotals();
                Pair2<Long,Long> totals = GiftViewModel.totals;
                totals.mObj1 = totals.mObj1 + dLianpai;
                getTotals();
                totals.mObj2 = totals.mObj2 + dNormal;
            }
        }
    }

    /**
     * Each holder is built on first access, so these three LiveData objects belong to this
     * instance, unlike the static pageNumber.
     */
    public GiftViewModel() {
        this.listData = LazyKt.lazy(new Function0(){
            public Object invoke() {
                return GiftViewModel.createLiveData(GiftViewModel.this);
            }
        });
        this.infoData = LazyKt.lazy(new Function0(){
            public Object invoke() {
                return GiftViewModel.createLiveData(GiftViewModel.this);
            }
        });
        this.summaryData = LazyKt.lazy(new Function0(){
            public Object invoke() {
                return GiftViewModel.createLiveData(GiftViewModel.this);
            }
        });
    }

    /**
     * Returns a new empty MutableLiveData, whatever model is passed.
     */
    public static MutableLiveData createLiveData(GiftViewModel model) {
        return new MutableLiveData();
    }
}
