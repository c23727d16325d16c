package jsengine;

import androidx.concurrent.futures.ResolvableFuture;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stands in for the ads SDK's future combinator (not served): all(tasks).combine(function,
 * executor) runs the function on the executor once every task is done.
 */
public final class Tasks {
    public final List<ListenableFuture<?>> tasks;

    private Tasks(List<ListenableFuture<?>> tasks) {
        this.tasks = tasks;
    }

    public static Tasks all(List tasks) {
        return new Tasks(tasks);
    }

    public AsyncTask<Object> combine(Callable<?> function, Executor executor) {
        Result result = new Result();
        Runnable run = () -> executor.execute(() -> {
            try {
                result.future.set(function.call());
            } catch (Throwable e) {
                result.future.setException(e);
            }
        });
        if (tasks.isEmpty()) {
            run.run();
            return result;
        }
        AtomicInteger left = new AtomicInteger(tasks.size());
        for (ListenableFuture<?> task : tasks) {
            task.addListener(() -> {
                if (left.decrementAndGet() == 0) {
                    run.run();
                }
            }, Dispatch.DIRECT);
        }
        return result;
    }

    private static final class Result implements AsyncTask<Object> {
        final ResolvableFuture<Object> future = ResolvableFuture.create();

        @Override
        public void addListener(Runnable listener, Executor executor) {
            future.addListener(listener, executor);
        }

        @Override
        public boolean cancel(boolean mayInterrupt) {
            return future.cancel(mayInterrupt);
        }

        @Override
        public boolean isCancelled() {
            return future.isCancelled();
        }

        @Override
        public boolean isDone() {
            return future.isDone();
        }

        @Override
        public Object get() throws InterruptedException, ExecutionException {
            return future.get();
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return future.get(timeout, unit);
        }
    }
}
