/*
 * View model for the invite screen with three lazily created LiveData channels: list-load results,
 * fetched invite pages, and keyed replies to invite sends. loadInvites and sendInvite each
 * subscribe to a model Observable on the io scheduler and post the emitted value to their own
 * channel. The list presenter base calls onDataLoaded, which fills the result channel.
 */
package com.daldatia.page.live.invite;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.Pair2;
import app.chorus.Response;
import app.chorus.TipResponse;
import app.live.invite.InviteUser;
import app.live.invite.InviteUserResult;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.chatmodel.ChatRelation;

import java.util.List;

public final class InviteViewModel extends InviteInterface.ViewModel {

    /**
     * The factory creates each channel on first access and the lazy delegate caches it, so every
     * getter returns the same instance.
     */
    public final Lazy RESULT_LIVE_DATA$delegate = LazyKt.lazy(ResultLiveDataFactory.INSTANCE);
    public final Lazy INVITE_LIVE_DATA$delegate = LazyKt.lazy(InviteListLiveDataFactory.INSTANCE);
    public final Lazy countLiveData$delegate = LazyKt.lazy(CountLiveDataFactory.INSTANCE);


    private MutableLiveData<InviteUserResult> getRESULT_LIVE_DATA() {
        return (MutableLiveData) RESULT_LIVE_DATA$delegate.getValue();
    }

    @Override
    public boolean shouldDispatch() {
        return false;
    }

    private MutableLiveData<InviteUserResult> getINVITE_LIVE_DATA() {
        return (MutableLiveData<InviteUserResult>) INVITE_LIVE_DATA$delegate.getValue();
    }

    @Override
    public void onDataLoaded(InviteUserResult r2) {
        Intrinsics.checkNotNullParameter(r2, "r");
        // postValue can be called from any thread; if several posts arrive before the main thread
        // runs, observers see only the latest.
        getRESULT_LIVE_DATA().postValue(r2);
    }

    @Override
    public void loadInvites(int pageNo, List<InviteUser> readyList, List<? extends ChatRelation> invitingList) {
        Observable<InviteUserResult> fetchInvites = getModel().fetchInvites(pageNo, readyList, invitingList);

        MvpPresenterImpl.ResponseObserver callback = new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object t) {
                InviteUserResult t1 = (InviteUserResult) t;
                Intrinsics.checkNotNullParameter(t1, "t");
                getINVITE_LIVE_DATA().postValue(t1);
            }
        };
        // The fetch runs on Schedulers.io(), and the callback posts rather than sets because it
        // may run on that background thread.
        addSubscribe2(fetchInvites, Schedulers.io(), callback, null);
    }

    @Override
    public LiveData<InviteUserResult> getInviteList() {
        return getINVITE_LIVE_DATA();
    }

    @Override
    public LiveData<InviteUserResult> getResultList() {
        return getRESULT_LIVE_DATA();
    }

    @Override
    public LiveData<Pair2<Integer, TipResponse>> getCountLiveData() {
        return (MutableLiveData) countLiveData$delegate.getValue();
    }

    @Override
    public void sendInvite(int originUid, String targetUids, int key) {
        Observable<TipResponse> fetchInviteStatus = getModel().fetchInviteStatus(originUid, targetUids);

        // The reply is paired with the caller's key; for example, key 3 produces Pair2(3, reply),
        // which lets one channel serve several pending sends.
        MvpPresenterImpl.ResponseObserver observer = new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object t) {
                TipResponse t1 = (TipResponse) t;
                Intrinsics.checkNotNullParameter(t1, "t");
                ((MutableLiveData) countLiveData$delegate.getValue()).postValue(new Pair2(Integer.valueOf(key), t1));
            }
        };
        addSubscribe2(fetchInviteStatus, Schedulers.io(), observer, null);
    }

    public InviteViewModel() {
    }
}
