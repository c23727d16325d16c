package queue;

import reactive.Source;

/**
 * @param <T> the source value type
 */
public interface SourceProvider<T> {

    /**
     * Returns the source this provider exposes.
     */
    Source<T> getSource();
}
