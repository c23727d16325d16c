package app.contribution;

import androidx.lifecycle.Observer;

import app.chorus.Response;
import app.task2.TaskPresenter;

/**
 * The task dialog's result observer (kind 4, the one the code creates): the task's response goes
 * to the dialog's callback as its success, and the dialog closes, as it does on a failure.
 */
public final class TaskLiveDataObserver implements Observer<Response> {
    public final Object target;
    public final int kind;

    public TaskLiveDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Response response) {
        TaskPresenter presenter = (TaskPresenter) target;
        if (presenter.callback != null) {
            presenter.callback.onSuccess(response);
        }
        presenter.dismissSafely();
    }
}
