/*
 * Runs a task through the model and republishes its results as LiveData. startTask subscribes to
 * the model's Observable and posts each emitted Response into the lazily created MutableLiveData.
 * getTaskLiveData returns that same holder, so posted results reach observers even when emitted
 * off the main thread.
 */
package com.daldatia.page.task;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.Response;

import app.task2.TaskType;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskViewModel extends MvvmViewModel<TaskInterface.TaskModel> implements TaskInterface.TaskViewModelApi {
    @Override
    public void startTask(TaskType task, Bundle extras) {
        Intrinsics.checkNotNullParameter(task, "task");
        this.subscribeOn(((TaskInterface.TaskModel) this.getModel()).startTask(task, extras), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object o) {
                Response t = (Response) o;
                Intrinsics.checkNotNullParameter(t, "t");
                ((MutableLiveData) TaskViewModel.this.liveData.getValue()).postValue(t);
            }

            // Overridden to do nothing beyond the tag check, so this observer takes no further
            // action for it.
            @Override
            public void showToast(String tag) {
                Intrinsics.checkNotNullParameter(tag, "tag");
            }
        }, null);
    }

    @Override
    public LiveData<Response> getTaskLiveData() {
        return (MutableLiveData) this.liveData.getValue();
    }

    /**
     * The first getValue call, from getTaskLiveData or from a result, builds the holder through
     * LiveDataFactory; later calls return that same instance.
     */
    public final Lazy liveData = LazyKt.lazy(LiveDataFactory.INSTANCE);
}
