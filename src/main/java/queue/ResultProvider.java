package queue;

import io.reactivex.SingleSource;

/**
 * @param <T> the value type to return
 */
public interface ResultProvider<T> {

    /**
     * Returns the result source this provider exposes.
     */
    SingleSource<T> getResult();
}
