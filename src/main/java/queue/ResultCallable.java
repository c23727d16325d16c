package queue;

import java.util.concurrent.Callable;

/**
 * A refinement of Callable that doesn't throw a checked exception.
 *
 * @param <T> the value type
 */
public interface ResultCallable<T> extends Callable<T> {

    /**
     * Declared without throws, so callers need no checked-exception handling.
     */
    @Override
    T call();
}
