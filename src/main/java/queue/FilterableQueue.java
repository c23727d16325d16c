package queue;

import io.reactivex.FlowableSubscriber;

/**
 * @param <T> the element type
 */
public interface FilterableQueue<T> extends FlowableSubscriber<T> {

    /**
     * Decides for one value; true means the value is accepted.
     */
    boolean test(T value);
}
