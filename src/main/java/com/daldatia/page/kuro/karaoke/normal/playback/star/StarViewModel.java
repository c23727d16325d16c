/*
 * Runs the star submission for a recording on the IO scheduler and publishes results through two
 * lazily created LiveData objects. loadData feeds status updates and resetCount feeds the count. A
 * failed submission also starts a background deletion of cached rank files.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.star;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.ObjectBox;
import app.melnevel.StarSubmitFunction;


import check.RecordData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlinx.coroutines.GlobalScope;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class StarViewModel extends MvvmViewModel<StarInterface.StarModel> implements StarInterface.StarView2 {
    public final Lazy statusData = LazyKt.lazy(StatusLiveDataFactory.INSTANCE);
    public final Lazy countData = LazyKt.lazy(CountLiveDataFactory.INSTANCE);

    @Override
    public void loadData(RecordData recordData, boolean isSubmitLocalWork) {
        // StarSubmitFunction gets this view model and the record; each ObjectBox it emits is
        // posted to the status LiveData.
        addSubscribe2(Observable.just(recordData).flatMap(new StarSubmitFunction(this, recordData, isSubmitLocalWork)), Schedulers.io(), new MvpPresenterImpl.ListObserver() {
            @Override
            public void onValue(Object o) {
                // postValue is needed because values arrive off the main thread; if several are
                // posted before it runs, observers see only the last.
                ObjectBox box = (ObjectBox) o;
                ((MutableLiveData) statusData.getValue()).postValue(box);
            }

            @Override
            public void onFailure(int code, String msg) {
                dispatchFailure(code, null, msg);
                // remove the cached rank files in the background
                kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TempFileCleanup(null));
            }
        }, null);
    }

    @Override
    public void resetCount() {
        ((MutableLiveData) countData.getValue()).postValue(1);
    }

    /**
     * Each getter forces the lazy value, so the first call creates the LiveData and later calls
     * return that same object.
     */
    @Override
    public LiveData<Integer> getCountLiveData() {
        return (MutableLiveData) countData.getValue();
    }

    @Override
    public LiveData<ObjectBox> getStatusLiveData() {
        return (MutableLiveData) statusData.getValue();
    }

}
