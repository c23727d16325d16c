/*
 * Presenter for the achievement detail screen. fetchAchieveDetail asks the bound model for the
 * detail Observable, subscribes through addSubscribe2 with the main-thread scheduler, and posts
 * each result to detailLiveData, which the activity observes.
 */
package com.daldatia.page.personal.achievement.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.achieve.AchieveDetailResult;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;


public final class AchieveViewModelImpl extends MvvmViewModel<AchieveDetailInterface.AchieveModel>
        implements AchieveDetailInterface.AchieveViewModelContract {

    /**
     * The same instance is returned on every call, so an observer added before the fetch still
     * receives the result.
     */
    public final MutableLiveData<AchieveDetailResult> detailLiveData = new MutableLiveData<>();

    @Override
    public LiveData<AchieveDetailResult> getDetailLiveData() {
        return detailLiveData;
    }

    @Override
    public void fetchAchieveDetail(String userId, int achieveId, int achieveType) {
        Observable<AchieveDetailResult> request = ((AchieveDetailInterface.AchieveModel) getModel()).fetchAchieveDetail(userId, achieveId, achieveType);
        MvpPresenterImpl.GenericObserver observer = new MvpPresenterImpl.GenericObserver() {
            @Override
            public void onValue(Object value) {
                AchieveDetailResult result = (AchieveDetailResult) value;
                Intrinsics.checkNotNullParameter(result, "t");
                // postValue hands the value to the main thread; if several arrive before it runs,
                // observers see only the latest.
                detailLiveData.postValue(result);
            }
        };
        addSubscribe2(request, AndroidSchedulers.mainThread(), observer, null);
    }
}
