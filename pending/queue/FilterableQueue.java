package queue;

import reactive.ItemSubscriber;

/**
 * @param <T> the element type
 */
public interface FilterableQueue<T> extends ItemSubscriber<T> {

    /**
     * Decides for one value; true means the value is accepted.
     */
    boolean test(T value);
}
