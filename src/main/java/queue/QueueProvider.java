package queue;

import io.reactivex.Observable;

/**
 * @param <T> the value type
 */
public interface QueueProvider<T> {

    /**
     * Returns the observable this provider exposes.
     */
    Observable<T> getQueue();
}
