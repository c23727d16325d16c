/*
 * Updates one guide task and publishes it again on the view model. It uses the task passed in, or
 * if that is null, the first task whose id equals roomId in the view model's current task-step
 * list. The step index is set to value, the shown flag is cleared, and the task is sent to the
 * observeResults LiveData. The Disposable passed to accept is not used.
 */
package home;

import app.guide.GuideTask;
import app.guide.GuideTaskList;

import com.daldatia.page.home.HomeViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class HomeItemUpdater
        implements Consumer
{

    public final GuideTask room;
    public final HomeViewModel viewModel;
    public final int roomId;
    public final int value;

    public HomeItemUpdater(GuideTask room, HomeViewModel viewModel,
                           int roomId, int value) {
        this.room = room;
        this.viewModel = viewModel;
        this.roomId = roomId;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        GuideTask task = room;
        HomeViewModel model = viewModel;
        int id = roomId;
        int stepIndex = value;
        Disposable disposable = (Disposable) obj;
        Intrinsics.checkNotNullParameter(model, "this$0");
        Object found = null;
        // For example, with room null, roomId 5 and tasks with ids 3 and 5, the loop stops at the
        // second task. If there is no list, the list has no items, or no id matches, task stays
        // null and nothing is updated.
        if (task == null) {
            GuideTaskList guideTaskList = (GuideTaskList) model.getTaskSteps().getValue();
            if (guideTaskList != null) {
                Iterable guideTasks = guideTaskList.getList();
                if (guideTasks != null) {
                    for (Object item : guideTasks) {
                        if (((GuideTask) item).getId() == id) {
                            found = item;
                            break;
                        }
                    }
                    task = (GuideTask) found;
                } else {
                    task = null;
                }
            } else {
                task = null;
            }
        }
        if (task != null) {
            task.setStepIndex(stepIndex);
            task.setShown(false);
            model.observeLiveData(model.observeResults(), task);
        }
    }

}
