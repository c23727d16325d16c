/*
 * Dialog fragment that shows a progress layout while a task runs through its presenter.
 * onInitViews starts the task with taskType and the fragment arguments, so setTaskType must be
 * called before the views are initialized; if it is not, Unknown is sent. showToast shows its
 * message, reports the failure to callback and closes the dialog, and showTitle also closes it.
 */
package app.task2;

import app.chorus.Response;

import app.contribution.TaskLiveDataObserver;

import com.daldatia.base.MvpFragment;

import com.daldatia.base.MvpInterface;

import com.daldatia.page.task.TaskInterface;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class TaskPresenter extends MvpFragment implements TaskInterface.TaskView {

    public TaskCallback<Response> callback;

    public TaskType taskType = TaskType.Unknown;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_progress;
    }

    @Override
    public float getDimAmount() {
        return -1.0F;
    }

    @Override
    public void onInitViews() {
        // Touches outside the dialog do not dismiss it, so it stays open until the task reports
        // back.
        requireDialog().setCanceledOnTouchOutside(false);
        ((TaskInterface.TaskViewModelApi) getPresenter3()).startTask(taskType, getArguments());
    }

    @Override
    public void onPresenterAttached(MvpInterface.MvpAttacher attacher) {
        final TaskInterface.TaskViewModelApi viewModel = (TaskInterface.TaskViewModelApi) attacher;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.getTaskLiveData().observe(this, new TaskLiveDataObserver(this, 4));
    }

    @Override
    public void showToast(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        viewHelper.showToast(error);
        // callback is optional; when none is set, only the toast is shown.
        if (null != callback) callback.onFailure(error);
        dismissSafely();
    }

    @Override
    public void showTitle(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        super.showTitle(tag);
        dismissSafely();
    }

    public final void setTaskType(TaskType taskType) {
        Intrinsics.checkNotNullParameter(taskType, "<set-?>");
        this.taskType = taskType;
    }

    public static final int DEFAULT_INDEX = 0;
}
