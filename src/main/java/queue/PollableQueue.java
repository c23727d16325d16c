package queue;

/**
 * @param <T> the value type
 */
public interface PollableQueue<T> extends BaseQueue<T> {

    /**
     * Declared again here with the same signature as in BaseQueue.
     */
    @Override
    T poll();
}
