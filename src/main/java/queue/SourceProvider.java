package queue;

import org.reactivestreams.Publisher;

/**
 * @param <T> the source value type
 */
public interface SourceProvider<T> {

    /**
     * Returns the source this provider exposes.
     */
    Publisher<T> getSource();
}
