/*
 * Handles the result of a guide task detail request sent by HomeViewModel.getRoomList, which
 * passes the same task as both task and guideTask and the same LiveData as both resultData and
 * liveData. On success it posts the reward, has the view model reload the task list and, for type
 * 2, refreshes the homepage share data. On failure it restores the task's earlier state and
 * reports the error through the LiveData or, if there is none, through the presenter.
 */
package com.daldatia.page.home;

import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.HomepageShareRepository;

import app.chorus.BaseResponse;
import app.chorus.BaseResponse2;
import app.chorus.Response;

import app.guide.GuideTask;
import app.guide.GuideTaskReward;

public final class DetailCallback extends MvpPresenterImpl.ResponseObserver {
    /**
     * Target state that showToast writes onto the task; getRoomList sets it to 2 for type 2 and to
     * 1 otherwise.
     */
    public final int state;
    public final GuideTask task;
    public final MutableLiveData resultData;
    public final GuideTask guideTask;
    public final MutableLiveData liveData;
    public final Integer previousState;
    public final int taskId;
    public final int type;
    public final HomeViewModel viewModel;

    public DetailCallback(GuideTask task, int state, MutableLiveData resultData, HomeViewModel viewModel, int type,
            int taskId, Integer previousState, MutableLiveData liveData, GuideTask guideTask) {
        super();
        this.task = task;
        this.state = state;
        this.resultData = resultData;
        this.viewModel = viewModel;
        this.type = type;
        this.taskId = taskId;
        this.previousState = previousState;
        this.liveData = liveData;
        this.guideTask = guideTask;
    }

    @Override
    public void showToast(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        GuideTask guideTask = this.task;
        if (guideTask != null) {
            guideTask.setState(this.state);
        }
        MvpPresenterImpl<?, ?> owner = presenter;
        owner.dispatchToast(owner.shouldDispatch(), tag, null);
    }

    @Override
    public void onValue(Object o) {
        Response response = (Response) o;
        Intrinsics.checkNotNullParameter(response, "t");
        GuideTaskReward guideTaskReward = (GuideTaskReward) response;
        MutableLiveData mutableLiveData = this.resultData;
        if (mutableLiveData != null) {
            mutableLiveData.postValue(guideTaskReward);
        }
        // Only a type 2 request for task 1 moves the guide to step 2; every other result passes
        // -1, which reloads the task list without changing any step.
        this.viewModel.selectTab(this.type == 2 && this.taskId == 1 ? 2 : -1);
        if (this.type == 2) {
            HomepageShareRepository.INSTANCE.refreshShare(true);
        }
    }

    @Override
    public void onFailure(int i, String mMessage) {
        Integer num = this.previousState;
        if (num != null) {
            // As built by getRoomList, previousState is set only when the task was found, so
            // guideTask is non-null whenever this line runs.
            this.guideTask.setState(num.intValue());
        }
        MutableLiveData liveData = this.liveData;
        if (liveData != null) {
            // A reward object with code "-1" carries the message, so observers of the LiveData
            // returned by getRoomList see the failure. Without a LiveData, the failure goes to the
            // presenter instead.
            BaseResponse2 resp = new GuideTaskReward(null, null, null, 7);
            resp.mCode = "-1";
            resp.mMessage = mMessage;
            liveData.postValue(resp);
        }
        if (liveData == null) {
            dispatchFailure(i, null, mMessage);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onFinish() {
    }
}
