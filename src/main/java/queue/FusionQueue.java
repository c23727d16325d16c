package queue;

/**
 * @param <T> the input/output type
 */
public interface FusionQueue<T> extends BaseQueue<T> {

    /**
     * Takes a requested fusion mode and returns an int mode.
     */
    int requestFusion(int mode);
}
