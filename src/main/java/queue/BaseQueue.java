package queue;

/**
 * A subset of the methods of a Queue.
 *
 * @param <T> the value type
 */
public interface BaseQueue<T> {

    /**
     * Returns whether the value was accepted.
     */
    boolean offer(T value);

    T poll();

    boolean isEmpty();

    void clear();
}
