/*
 * Declares the task screen contract. The view model exposes a Response LiveData and a startTask
 * call, and the model's startTask turns a task type and extras into an Observable of some Response
 * subtype.
 */
package com.daldatia.page.task;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import app.chorus.Response;

import app.task2.TaskFactory;
import app.task2.TaskType;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;

@MvpBinding(model = TaskFactory.class, presenter = TaskViewModel.class)
public interface TaskInterface extends MvpInterface {

    interface TaskViewModelApi extends MvpAttacher<TaskModel, MvpView> {
        LiveData<Response> getTaskLiveData();

        void startTask(TaskType task, Bundle extras);
    }

    interface TaskView extends MvpView {
    }

    interface TaskModel extends MvpPresenter {
        Observable<? extends Response> startTask(TaskType task, Bundle extras);
    }
}
