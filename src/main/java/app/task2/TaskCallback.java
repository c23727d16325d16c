package app.task2;

/**
 * Result of a task: either a value on success or a message on failure.
 */
public interface TaskCallback<T> {

    void onSuccess(T result);

    void onFailure(String msg);
}
