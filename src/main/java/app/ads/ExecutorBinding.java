package app.ads;

import java.util.concurrent.Executor;

/** A listener with the executor its calls run on. */
public final class ExecutorBinding<T> {
    public final T listener;
    public final Executor executor;

    public ExecutorBinding(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
